/*
 * Builds the transfer navigation for one known order: the transfer screen's argument is fixed to
 * that order, and showing the screen creates a TransferTicketsViewModel from the order's unique
 * id.
 */
package com.belrelia.sdk.tickets.integration.transfer

import android.os.Bundle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.tickets.navigation.OrderFixedParameterScreen
import com.belrelia.sdk.tickets.navigation.TransferNavigation
import com.belrelia.sdk.tickets.ui.order.transfer.TransferTicketsScreen
import com.belrelia.sdk.tickets.ui.order.transfer.TransferTicketsViewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.ui.navigation.SystemUiState
import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf

public open class TransferIntegrationNavigation(private val order: AXSOrder) :
    TransferNavigation() {

    override val transfer: AxsNavigationParameterizedScreen<AXSOrder> =
        object : OrderFixedParameterScreen() {
            override val routeTemplate: String = route("%s")
            override val fixedArg: AXSOrder = order

            // While this screen is shown, the status bar uses the theme's background colour.
            @Composable
            override fun getSystemUiState(): SystemUiState =
                SystemUiState(
                    statusBarColor = MaterialTheme.colors.background,
                )

            @Composable
            override fun Show(bundle: Bundle?) {
                val orderId = order.uniqueOrderId
                // remember, keyed on orderId, keeps the same parameters lambda across
                // recompositions and builds a new one only when the order id changes, so the view
                // model always receives the current id.
                TransferTicketsScreen.Show(
                    getViewModel<TransferTicketsViewModel>(
                        parameters = remember(orderId) {
                            { parametersOf(orderId) }
                        },
                    ),
                )
            }
        }
}
