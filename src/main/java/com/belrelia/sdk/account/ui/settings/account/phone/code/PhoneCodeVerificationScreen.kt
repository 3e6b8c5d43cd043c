/*
 * Shows the phone code verification UI from the view model's state and forwards user events to
 * setEvent. The UI's trailing callback and a Close effect both leave the same way, popping the
 * back stack up to and including the change-phone-number destination.
 */
package com.belrelia.sdk.account.ui.settings.account.phone.code

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.account.account
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController

object PhoneCodeVerificationScreen : AxsScreen<PhoneCodeVerificationViewModel> {

    @Composable
    override fun Show(model: PhoneCodeVerificationViewModel) {
        val state = model.state.collectAsState()
        val controller = LocalNavController.current

        UI(
            state = state.value,
            sendEvent = model::setEvent
        ) {
            controller.popBackStack(AXSSdk.account.navigation.settings.changePhoneNumber, true)
        }

        // Keyed on Unit, so collection starts once when the screen enters composition and runs
        // until it leaves. Effects other than Close are ignored.
        LaunchedEffect(Unit) {
            model.effect.collect { action ->
                when (action) {
                    PhoneCodeVerificationContract.Effect.Close -> {
                        controller.popBackStack(
                            AXSSdk.account.navigation.settings.changePhoneNumber,
                            true
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
