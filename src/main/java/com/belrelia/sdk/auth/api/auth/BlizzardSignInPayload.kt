/*
 * Fields of a social-token sign-in request; defaults set axsClientId to 1, autoCreateFlashAccount
 * to true and type to "blizzard".
 */
package com.belrelia.sdk.auth.api.auth

class BlizzardSignInPayload(
    val social_token: String,
    val redirect_uri: String,
    val client_id: String,
    val client_secret: String,
    val axsClientId: Int = 1,
    val autoCreateFlashAccount: Boolean = true,
    val type: String = "blizzard"

)
