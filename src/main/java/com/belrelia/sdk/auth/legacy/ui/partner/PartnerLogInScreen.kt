package com.belrelia.sdk.auth.legacy.ui.partner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController

public object PartnerLogInScreen : AxsScreen<PartnerLogInViewModel> {
    @Composable
    override fun Show(model: PartnerLogInViewModel) {
        val navController = LocalNavController.current
        val state by model.state.collectAsState()

        // Keyed on Unit so the effect collector starts once per composition entry and is not
        // restarted on recomposition.
        LaunchedEffect(Unit) {
            model.effect
                .collect { effect ->
                    when (effect) {
                        // GoBack only pops the nav stack; state is not reset here.
                        PartnerLogInContract.Effect.GoBack -> navController.navigateUp()
                    }
                }
        }

        // The confirm callback only forwards an event; the view model owns any progress handling.
        UI(state) {
            model.setEvent(PartnerLogInContract.Event.Confirm)
        }
    }
}
