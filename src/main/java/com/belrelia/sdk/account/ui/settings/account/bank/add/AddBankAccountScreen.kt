/*
 * Shows the add-bank-account screen by turning the view model's state into Compose state and
 * handing it, with a back action and setEvent, to UI. A collector navigates up on GoBack and
 * ignores other effects.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController

internal object AddBankAccountScreen : AxsScreen<AddBankAccountViewModel> {
    @Composable
    override fun Show(model: AddBankAccountViewModel) {
        val uiState by model.state.collectAsState()
        val navController = LocalNavController.current
        // Keyed on Unit, so the effect collector starts once when Show enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(Unit) {
            model.effect.collect {
                when (it) {
                    AddBankAccountContract.Effect.GoBack -> navController.navigateUp()
                    else -> Unit
                }
            }
        }
        UI(
            state = uiState,
            onBack = { navController.navigateUp() },
            onEvent = model::setEvent
        )
    }
}
