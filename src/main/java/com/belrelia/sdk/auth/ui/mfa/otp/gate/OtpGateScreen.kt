/*
 * Shows the OTP gate as a full-screen progress indicator while a coroutine collects the view
 * model's effects and turns them into navigation. GoBack pops one screen, and GoToOtp opens the
 * OTP entry route with arguments taken from the effect.
 */
package com.belrelia.sdk.auth.ui.mfa.otp.gate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.auth
import com.belrelia.sdk.auth.navigation.OtpArgs
import com.belrelia.sdk.ui.navigation.AxsNavHostController
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.belrelia.sdk.ui.widgets.AXSProgressIndicator

/**
 * OTP Gate screen.
 */
internal object OtpGateScreen : AxsScreen<OtpGateViewModel> {
    @Composable
    override fun Show(model: OtpGateViewModel) {
        val navController: AxsNavHostController = LocalNavController.current
        // Keyed on Unit, the collector starts once when Show enters composition and is cancelled
        // when it leaves, so recomposition does not restart collection or drop effects already
        // being handled.
        LaunchedEffect(Unit) {
            model.effect.collect { effect ->
                when (effect) {
                    OtpGateContract.Effect.GoBack -> navController.navigateUp()

                    is OtpGateContract.Effect.GoToOtp -> {
                        // GoToOtp maps onto OtpArgs field by field; loginHash is always null here
                        // because this effect carries only an access token.
                        navController.navigate(
                            target = AXSSdk.auth.navigation.mfa.otp.entry,
                            args = OtpArgs(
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

@Composable
private fun UI() {
    // The gate draws nothing but a centred progress indicator on the theme background while it
    // waits for an effect.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        contentAlignment = Alignment.Center
    ) {
        AXSProgressIndicator()
    }
}
