package com.belrelia.sdk.tickets.ui.order.sell.addcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController

/**
 * Navigation destination for the "Add Credit Card" flow in the ticket-selling UI.
 *
 * The layout itself is drawn by the top-level composable [UI].
 */
object AddCreditCardScreen : AxsScreen<AddCreditCardViewModel> {

    /**
     * Renders the add-credit-card screen and wires its state, events, and navigation.
     *
     * @param model The [AddCreditCardViewModel] supplying state and receiving events.
     */
    @Composable
    override fun Show(model: AddCreditCardViewModel) {
        val nav = LocalNavController.current
        // Each new state emission recomposes the screen with the latest value.
        val state by model.state.collectAsState()

        // Collects the view model's one-shot effects for as long as the screen is composed.
        LaunchedEffect(Unit) {
            // Keyed on Unit, the collector starts once when the screen enters composition and is
            // cancelled when it leaves. Effects emitted while it is not collecting are not handled
            // here.
            model.effect.collect { effect ->
                when (effect) {
                    AddCreditCardContract.Effect.GoBack -> nav.navigateUp()
                    // Other effects are ignored on this screen.
                    else -> Unit
                }
            }
        }

        // The back action calls navigateUp directly instead of going through the view model, so
        // leaving the screen sends no event.
        UI(
            state = state,
            sendEvent = model::setEvent,
            close = { nav.navigateUp() },
        )
    }
}
