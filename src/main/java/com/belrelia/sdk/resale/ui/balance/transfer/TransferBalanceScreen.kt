/*
 * Connects the transfer-balance view model to the Compose UI. State is collected as Compose state
 * and passed to UI, and one effect collector turns view-model effects into navigation or error
 * banners, while UI actions go back to the model only through setEvent.
 */
package com.belrelia.sdk.resale.ui.balance.transfer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.auth
import com.belrelia.sdk.auth.navigation.OtpArgs
import com.belrelia.sdk.account.account
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState

internal object TransferBalanceScreen: AxsScreen<TransferBalanceViewModel> {

    @Composable
    override fun Show(model: TransferBalanceViewModel) {
        val controller = LocalNavController.current
        val state by model.state.collectAsState()
        val bannerState = rememberBannerState()

        // Handles one-off effects emitted by the view model
        LaunchedEffect(Unit) {
            // Keyed on Unit, the collector starts once on entering composition and is cancelled on
            // leaving, so recompositions never start a second one.
            model.effect.collect {
                when (it) {
                    is TransferBalanceContract.Effect.GoToOtp -> {
                        // The effect's type is forwarded in OtpArgs to the OTP entry screen.
                        controller.navigate(
                            target = AXSSdk.auth.ui.otp.entry,
                            args = OtpArgs(otpType = it.type)
                        )
                    }
                    is TransferBalanceContract.Effect.ShowError -> bannerState.showError(it.e)
                    TransferBalanceContract.Effect.GoBack -> controller.navigateUp()
                }
            }
        }

        // The back button and the GoBack effect both end in navigateUp.
        UI(
            state = state,
            bannerState = bannerState,
            goBack = { controller.navigateUp() },
            goToAddNewBankAccount = { controller.navigate(AXSSdk.account.ui.addBankAccount) },
            sendEvent = { model.setEvent(it) }
        )
    }
}
