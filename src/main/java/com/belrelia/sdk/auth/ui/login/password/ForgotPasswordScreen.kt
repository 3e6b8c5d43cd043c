/*
 * Renders the forgot-password screen from its view model: state is collected for recomposition,
 * effects go to Effect, and user events go to model::setEvent. Effect and UI both close by
 * navigating up.
 */
package com.belrelia.sdk.auth.ui.login.password

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController

internal object ForgotPasswordScreen: AxsScreen<ForgotPasswordViewModel> {
    @Composable
    override fun Show(model: ForgotPasswordViewModel) {
        // The by delegate reads the latest emitted state on each recomposition.
        val state by model.state.collectAsState()
        val navController = LocalNavController.current
        Effect(
            effect = model.effect,
            close = { navController.navigateUp() }
        )
        UI(
            state = state,
            close = { navController.navigateUp() },
            eventHandler = model::setEvent,
        )
    }
}
