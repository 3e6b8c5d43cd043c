package com.belrelia.sdk.auth.ui.mfa.otp.gate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.auth
import com.belrelia.sdk.auth.navigation.OtpArgs
import com.belrelia.sdk.ui.navigation.AxsNavHostController
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController

/**
 * OTP Gate screen.
 */
internal object OtpGateScreen : AxsScreen<OtpGateViewModel> {
    @Composable
    override fun Show(model: OtpGateViewModel) {
        val navController: AxsNavHostController = LocalNavController.current
        // Keyed on Unit, so effects are collected once for as long as this screen stays in
        // composition and are not restarted on recomposition.
        LaunchedEffect(Unit) {
            model.effect.collect { effect ->
                when (effect) {
                    OtpGateContract.Effect.GoBack -> navController.navigateUp()

                    is OtpGateContract.Effect.GoToOtp -> {
                        // The gate passes only an access token, so loginHash is always null here.
                        // Phone editing and OTP type come from the effect.
                        navController.navigate(
                            route = AXSSdk.auth.navigation.mfa.otp.entry,
                            arguments = OtpArgs(
                                token = effect.token,
                                loginHash = null,
                                allowPhoneEditing = effect.allowPhoneEditing,
                                otpType = effect.type,
                                phone = effect.phone,
                            )
                        )
                    }
                }
            }
        }
        UI()
    }
}
