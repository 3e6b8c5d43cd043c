package com.belrelia.sdk.auth.ui.signup

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.auth
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.web
import com.belrelia.sdk.ui.web.WebPageArgs

/**
 * Экран "Регистрация"
 */
object SignUpScreen: AxsScreen<SignUpViewModel> {

    /**
     * Вызов экрана "Регистрация"
     */
    @Composable
    override fun Show(model: SignUpViewModel) {

        val controller = LocalNavController.current

        // Recomposes the UI whenever the view model publishes a new state.
        val state by model.state.collectAsState()

        UI(
            state = state,
            onEvent = model::setEvent,
            onLogInClicked = { controller.navigate(AXSSdk.auth.navigation.logIn) },
            onLegalDocClick = { url, title ->
                controller.navigate(
                    destination = AXSSdk.web.ui.webpage,
                    args = WebPageArgs(
                        url = url,
                        title = title
                    )
                )
            }
        )

        // Событие кнопки "Назад"
        BackHandler { model.setEvent(SignUpContract.Event.CloseWithoutAuthorization) }

        // Keyed on Unit, so effects are collected once for the screen's life and not restarted on
        // recomposition.
        LaunchedEffect(Unit) {

            model.effect.collect { effect ->

                when (effect) {

                    SignUpContract.Effect.Finish -> {
                        // Returns to the auth entry screen, keeping it on the stack; if that
                        // destination is not on the back stack, falls back to a single step up.
                        if (!controller.popBackStack(AXSSdk.auth.navigation.authEntry, inclusive = false)) {
                            controller.navigateUp(saveScreen = true)
                        }
                    }

                    // Unlike Finish, leaves only this screen, whatever came before it.
                    SignUpContract.Effect.GoBack -> {
                        controller.navigateUp(saveScreen = true)
                    }

                    else -> {}
                }
            }
        }
    }
}
