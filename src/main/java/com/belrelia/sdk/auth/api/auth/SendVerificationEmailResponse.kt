/*
 * Holds a single count, emailsSent, read from the verification-email response.
 */
package com.belrelia.sdk.auth.api.auth

class SendVerificationEmailResponse(
    val emailsSent: Int
)
