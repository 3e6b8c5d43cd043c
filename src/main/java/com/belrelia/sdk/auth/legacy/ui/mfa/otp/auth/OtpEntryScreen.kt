/*
 * Renders the legacy OTP entry screen: Show connects the view model's effects to navigation, then
 * draws UI. A close effect pops back. A goToOtp effect pushes the legacy OTP entry destination
 * again, with arguments built from the temp token and the phone.
 */
package com.belrelia.sdk.auth.legacy.ui.mfa.otp.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.legacy.authLegacy
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.auth.legacy.navigation.OtpArgs
import com.belrelia.sdk.auth.ui.mfa.otp.auth.Effect
import com.belrelia.sdk.auth.ui.mfa.otp.auth.OtpAuthViewModel
import com.belrelia.sdk.auth.ui.mfa.otp.auth.UI
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController

internal object OtpEntryScreen : AxsScreen<OtpAuthViewModel> {

    @Composable
    override fun Show(model: OtpAuthViewModel) {
        val navController = LocalNavController.current

        // Both callbacks are remembered with navController as the key, so recomposition reuses
        // them until the controller changes. In goToOtp, an AccessToken fills only token and a
        // LoginHash fills only loginHash; phone editing is off and the type is AuthAction.
        Effect(
            model.effect,
            close = remember(navController) { { navController.navigateUp() } },
            goToOtp = remember(navController) {
                { tempToken, phoneToUse ->
                    navController.navigate(
                        AXSSdk.authLegacy.navigation.mfa.otp.entry,
                        OtpArgs(
                            token = (tempToken as? AXSTempToken.AccessToken)?.token,
                            loginHash = (tempToken as? AXSTempToken.LoginHash)?.loginHash,
                            allowPhoneEditing = false,
                            savedNumber = phoneToUse,
                            type = AXSOtpType.AuthAction
                        )
                    )
                }
            },
        )

        UI()
    }
}
