package com.belrelia.sdk.auth.ui.login.social.apple

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController

object AppleSignInScreen : AxsScreen<AppleSignInViewModel> {
    @Composable
    override fun Show(model: AppleSignInViewModel) {
        // Collecting as state makes each new state from the view model recompose the UI.
        val state = model.state.collectAsState()
        val nav = LocalNavController.current
        UI(
            state = state.value,
            event = model::setEvent,
            goBack = {
                nav.navigateUp()
            }
        )
        // Keyed on Unit, so the effect collector starts once and survives recompositions instead
        // of restarting each time.
        LaunchedEffect(Unit){
            model.effect.collect{effect->
                when(effect){
                    // Handles the back effect the same way as the UI's own back action, by
                    // navigating up.
                    AppleSignInContract.Effect.GoBack -> nav.navigateUp()
                    else -> {}
                }
            }
        }
    }
}
