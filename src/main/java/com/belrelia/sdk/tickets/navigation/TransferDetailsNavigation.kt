/*
 * Builds the transfer details graph with two screens, flash and e-ticket, each fed a
 * TransferDetailsArgs. When navigating out, getParametersValues turns the args into strings
 * matched by position to argNames. On arrival, Show reads the same keys back from the Bundle and
 * passes them to a Koin view model rendered by TransferDetailsScreen. Flash is the start
 * destination.
 */
package com.belrelia.sdk.tickets.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.tickets.ui.order.transfer.details.TransferDetailsScreen
import com.belrelia.sdk.tickets.ui.order.transfer.details.TransferDetailsViewModel
import com.belrelia.sdk.tickets.ui.order.transfer.details.eticket.TransferEticketDetailsViewModel
import com.belrelia.sdk.tickets.ui.order.transfer.details.flash.TransferFlashDetailsViewModel
import com.belrelia.sdk.ui.navigation.AxsFixedParameterScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

public open class TransferDetailsNavigation(parentRoute: String? = null) :
    AxsNavigationGraph(parentRoute) {

    /**
     * Bundle keys used by argNames when navigating out and by getString in Show on arrival, so
     * both sides must use the same names.
     */
    companion object {
        const val ARG_TRANSFER_ID: String = "transferId"
        const val ARG_ORDER_ID: String = "orderId"
        const val ARG_EMAIL: String = "email"
    }

    override val root: String = "order/%s/transfers"

    public open val flashTransferDetails: AxsFixedParameterScreen<TransferDetailsArgs> =
        object : AxsFixedParameterScreen<TransferDetailsArgs>() {
            // Built once at creation; "flash/%s" adds a second slot after the root's own %s.
            override val routeTemplate: String = route("flash/%s")

            // Position matters: the first name pairs with the order id and the second with the
            // transfer action id returned below.
            override val argNames: List<String> = listOf(ARG_ORDER_ID, ARG_TRANSFER_ID)

            override fun getParametersValues(arg: TransferDetailsArgs): List<String> {
                // !! throws NullPointerException when transferActionId is null, so this screen
                // only accepts transfers that carry one.
                return listOf(arg.order.uniqueOrderId, arg.transfer.transferActionId!!)
            }

            @Composable
            override fun Show(bundle: Bundle?) {
                // A missing bundle or key gives an empty transfer id, while the order id stays
                // null; they reach the view model as transferId, then orderId.
                val transferId = bundle?.getString(ARG_TRANSFER_ID) ?: ""
                val orderId = bundle?.getString(ARG_ORDER_ID)
                TransferDetailsScreen.Show(koinViewModel<TransferFlashDetailsViewModel> {
                    parametersOf(transferId, orderId)
                })
            }
        }

    public open val eTicketTransferDetails: AxsFixedParameterScreen<TransferDetailsArgs> =
        object : AxsFixedParameterScreen<TransferDetailsArgs>() {
            override val routeTemplate: String = route("eticket/%s")

            override val argNames: List<String> = listOf(ARG_ORDER_ID, ARG_EMAIL)

            override fun getParametersValues(arg: TransferDetailsArgs): List<String> {
                // !! throws NullPointerException when the transfer has no email, so this screen
                // only accepts transfers that carry one.
                return listOf(arg.order.uniqueOrderId, arg.transfer.email!!)
            }

            @Composable
            override fun Show(bundle: Bundle?) {
                val orderId = bundle?.getString(ARG_ORDER_ID)
                val email = bundle?.getString(ARG_EMAIL) ?: ""
                TransferDetailsScreen.Show(koinViewModel<TransferEticketDetailsViewModel> {
                    // The parameter order is email, then orderId, matching the flash screen's
                    // identifier-first order.
                    parametersOf(email, orderId)
                })
            }
        }

    override val startDestination: AxsFixedParameterScreen<TransferDetailsArgs>
        get() = flashTransferDetails

    /**
     * Both screens registered under this graph, flash first.
     */
    override val targets: List<AxsFixedParameterScreen<TransferDetailsArgs>>
        get() = listOf(flashTransferDetails, eTicketTransferDetails)
}
