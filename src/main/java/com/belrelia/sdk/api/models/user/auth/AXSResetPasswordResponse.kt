package com.belrelia.sdk.api.models.user.auth

/**
 * The answer to a reset password request.
 */
data class AXSResetPasswordResponse(
    val success: Boolean?
)
