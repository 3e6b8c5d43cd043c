/*
 * Entry screen for the auth OTP flow: it takes the navigation controller from composition, hands
 * the view model's effect stream to Effect to drive navigation, then draws UI.
 */
package com.belrelia.sdk.auth.ui.mfa.otp.auth

import androidx.compose.runtime.Composable
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.auth
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.auth.navigation.OtpArgs
import com.belrelia.sdk.ui.navigation.AxsNavHostController
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController

/**
 * Auth OTP entry screen.
 */
internal object OtpEntryScreen : AxsScreen<OtpAuthViewModel> {
    @Composable
    override fun Show(model: OtpAuthViewModel) {
        val navController: AxsNavHostController = LocalNavController.current
        // Close pops one screen; the other callback opens the OTP entry route and fills token or
        // loginHash, whichever AXSTempToken subtype cast matches, leaving the other null, with
        // phone editing off and type AuthAction.
        Effect(
            model.effect,
            close = { navController.navigateUp() },
        ) { token, phone ->
            navController.navigate(
                AXSSdk.auth.navigation.mfa.otp.entry,
                OtpArgs(
                    token = (token as? AXSTempToken.AccessToken)?.token,
                    loginHash = (token as? AXSTempToken.LoginHash)?.loginHash,
                    allowPhoneEditing = false,
                    otpType = AXSOtpType.AuthAction,
                    phone = phone,
                )
            )
        }
        UI()
    }
}
