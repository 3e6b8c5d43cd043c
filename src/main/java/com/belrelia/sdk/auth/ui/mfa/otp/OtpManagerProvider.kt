package com.belrelia.sdk.auth.ui.mfa.otp

/**
 * Gives the OTP state manager for a code asked for a sign-in ([isForLogin]) or for a signed-in user's protected action.
 */
internal interface OtpManagerProvider {
    operator fun invoke(isForLogin: Boolean): OtpStateManager
}
