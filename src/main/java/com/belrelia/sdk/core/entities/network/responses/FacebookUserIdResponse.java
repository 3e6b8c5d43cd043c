/*
 * Carries one id string filled from a response, exposed only through a getter.
 */
package com.belrelia.sdk.core.entities.network.responses;

public class FacebookUserIdResponse {
    private String id;

    public String getId() {
        return id;
    }
}
