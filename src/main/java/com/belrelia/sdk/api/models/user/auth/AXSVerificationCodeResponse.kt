/*
 * Pairs a nullable cookie string with a nullable Oauth value.
 */
package com.belrelia.sdk.api.models.user.auth

data class AXSVerificationCodeResponse(
    val cookie: String?,
    val oauth: Oauth?
)
