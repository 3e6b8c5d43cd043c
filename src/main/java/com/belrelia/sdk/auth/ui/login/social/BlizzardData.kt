/*
 * Sign-in callback result: the code in token, otherwise a message in error.
 */
package com.belrelia.sdk.auth.ui.login.social

data class BlizzardData(
    val token: String,
    val redirectUrl: String,
    val error: String
)
