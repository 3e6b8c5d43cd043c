package com.belrelia.sdk.auth.ui.plusid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.auth.ui.plusid.PlusIdDetailsContract.Effect
import com.belrelia.sdk.auth.ui.plusid.PlusIdDetailsContract.Event
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController

internal object PlusIdDetailsScreen : AxsScreen<PlusIdDetailsViewModel> {
    @Composable
    override fun Show(model: PlusIdDetailsViewModel) {
        val navController = LocalNavController.current

        val state by model.state.collectAsState()

        UI(state = state, onEvent = model::setEvent)

        // Keyed on Unit, so collection starts once and lasts while the screen stays composed. Only
        // GoBack is handled; other effects are dropped.
        LaunchedEffect(Unit) {
            model.effect.collect { effect ->
                when (effect) {
                    Effect.GoBack -> navController.navigateUp()
                    else -> Unit
                }
            }
        }

        // Read here because stringResource is composable and cannot be called inside the effect
        // block.
        val country =
            stringResource(id = R.string.axs_auth_plus_id_details_country_jp)

        // Sent once, on first composition, replacing whatever country the model state held.
        LaunchedEffect(Unit) {
            // Overrides the country in the model state
            model.setEvent(Event.SetCountry(country))
        }
    }
}
