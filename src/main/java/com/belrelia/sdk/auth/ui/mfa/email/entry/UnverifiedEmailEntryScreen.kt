/*
 * Hosts the entry step. It draws only the progress UI, and it turns each effect from the view
 * model into navigation. GoToVerification opens the unverified-email destination with the token,
 * login hash and device-recognition flag. GoBack pops this screen.
 */
package com.belrelia.sdk.auth.ui.mfa.email.entry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.auth
import com.belrelia.sdk.auth.navigation.UnverifiedEmailArgs
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController

object UnverifiedEmailEntryScreen : AxsScreen<UnverifiedEmailEntryViewModel> {

    @Composable
    override fun Show(model: UnverifiedEmailEntryViewModel) {
        val controller = LocalNavController.current
        // Keyed on Unit, the collector starts once when the screen enters composition and is not
        // restarted on recomposition, so each effect navigates once.
        LaunchedEffect(Unit) {
            model.effect.collect { effect ->
                when (effect) {
                    UnverifiedEmailEntryContract.Effect.GoBack -> controller.navigateUp()
                    is UnverifiedEmailEntryContract.Effect.GoToVerification -> {
                        controller.navigate(
                            AXSSdk.auth.navigation.mfa.unverifiedEmail,
                            UnverifiedEmailArgs(effect.token, effect.loginHash, effect.isForDeviceRecognition)
                        )
                    }
                }
            }
        }

        UI()
    }
}
