package com.belrelia.sdk.auth.api.auth

/**
 * Payload for Apple social token sign-in.
 */
class AppleSignInPayload(
    val social_token: String,
    val redirect_uri: String,
    val client_id: String,
    val client_secret: String,
    val axsClientId: Int = 1,
    val autoCreateFlashAccount: Boolean = true,
    val type: String = "apple"
)
