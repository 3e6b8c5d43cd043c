/*
 * Returns the same wrapped manager, cast to OtpStateManager, for any isForLogin value.
 */
package com.belrelia.sdk.auth.ui.mfa.otp

internal class OtpManagerNonFlaggedProvider(
    private val impl: ProtectedActionStateManager
) : OtpManagerProvider {
    override operator fun invoke(isForLogin: Boolean): OtpStateManager = impl.run { this as OtpStateManager }
}
