/*
 * Adds no fields, so only the inherited BaseResponse status fields are read.
 */
package com.belrelia.android.api.responses;

public class ForgotPasswordResponse extends BaseResponse {
}
