/*
 * Fields of a sign-in request built from fb_id and an access token; type defaults to "facebook".
 */
package com.belrelia.sdk.auth.api.auth

class FacebookSignInPayload (
    val fb_id: String,
    val facebook_access_token: String,
    val client_id: String,
    val client_secret: String,
    val axsClientId: Int = 1,
    val type: String = "facebook"
)
