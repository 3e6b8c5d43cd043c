/*
 * Shows the custom expiration screen by rendering the model's state flow and passing UI events to
 * setEvent. It goes back both on close and when the model emits GoBack.
 */
package com.belrelia.sdk.tickets.ui.order.sell.expiration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController

internal object CustomExpirationDateScreen : AxsScreen<CustomExpirationDateViewModel> {

  @Composable
  override fun Show(model: CustomExpirationDateViewModel) {
    val navController = LocalNavController.current
    UI(
      state = model.state.collectAsState().value,
      onEvent = model::setEvent,
      onClose = { navController.navigateUp() }
    )

    // Keyed on Unit, so the collector starts once when the screen enters composition and does not
    // restart on recomposition.
    LaunchedEffect(Unit) {
      model.effect.collect {
        when (it) {
          CustomExpirationDateContract.Effect.GoBack -> navController.navigateUp()
        }
      }
    }
  }

}
