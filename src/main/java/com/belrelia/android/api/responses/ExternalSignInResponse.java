/*
 * Result of an external sign-in, carrying the token bundle or error and exception flags with a
 * description.
 */
package com.belrelia.android.api.responses;

public class ExternalSignInResponse {

    public AccessTokenBundle token;

    public boolean error = false;

    public boolean exception = false;

    public String errorDescription;

}
