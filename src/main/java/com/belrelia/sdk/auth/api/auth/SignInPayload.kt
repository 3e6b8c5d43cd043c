package com.belrelia.sdk.auth.api.auth

/**
 * Body of the email sign-in; the sign-up payload adds the profile fields.
 */
open class SignInPayload(
    val email: String,
    val password: String,
    val axsClientId: Int,
    val type: String,
    val client_id: String,
    val client_secret: String
)
