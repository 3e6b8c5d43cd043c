/*
 * Exposes transfer-details screens for one order and one transfer given to the constructor. Each
 * screen pairs a route template with path values taken from its fixed args. Its Show composable
 * ignores the bundle and builds the view model through Koin from the constructor's order and
 * transfer. The flash screen is keyed on the transfer action id, and the e-ticket screen on the
 * email.
 */
package com.belrelia.sdk.tickets.integration.transfer.details

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.shared.models.AXSTicketTransfer
import com.belrelia.sdk.tickets.navigation.TransferDetailsArgs
import com.belrelia.sdk.tickets.navigation.TransferDetailsNavigation
import com.belrelia.sdk.tickets.ui.order.transfer.details.TransferDetailsScreen
import com.belrelia.sdk.tickets.ui.order.transfer.details.eticket.TransferEticketDetailsViewModel
import com.belrelia.sdk.tickets.ui.order.transfer.details.flash.TransferFlashDetailsViewModel
import com.belrelia.sdk.ui.navigation.AxsFixedParameterScreen
import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf

class TransferDetailsIntegrationNavigation(
    private val order: AXSOrder,
    private val transfer: AXSTicketTransfer,
) : TransferDetailsNavigation() {
    /**
     * In the flash variant, both the route values and the view model use
     * transfer.transferActionId, so it must be non-null or the !! throws a NullPointerException.
     */
    override val flashTransferDetails = object : AxsFixedParameterScreen<TransferDetailsArgs>() {
        override val routeTemplate = route("flash/%s")
        override val fixedArg = TransferDetailsArgs(order = order, transfer = transfer)

        override fun getParametersValues(arg: TransferDetailsArgs): List<String> = listOf(
            arg.order.uniqueOrderId,
            arg.transfer.transferActionId!!,
        )

        @Composable
        override fun Show(bundle: Bundle?) {
            // The parameters are passed as a lambda, in the order (action id, order id), which is
            // the reverse of the route values; the view model's constructor parameters must follow
            // this order.
            val parameters = { parametersOf(transfer.transferActionId!!, order.uniqueOrderId) }
            TransferDetailsScreen.Show(
                viewModel = getViewModel<TransferFlashDetailsViewModel>(parameters = parameters)
            )
        }
    }
    override val eTicketTransferDetails = object : AxsFixedParameterScreen<TransferDetailsArgs>() {
        override val routeTemplate = route("eticket/%s")
        override val fixedArg = TransferDetailsArgs(order = order, transfer = transfer)

        override fun getParametersValues(arg: TransferDetailsArgs): List<String> = listOf(
            arg.order.uniqueOrderId,
            arg.transfer.email!!,
        )

        @Composable
        override fun Show(bundle: Bundle?) {
            // Uses the same lambda pattern as the flash screen, with the email first; a null email
            // throws here.
            val parameters = { parametersOf(transfer.email!!, order.uniqueOrderId) }
            TransferDetailsScreen.Show(
                viewModel = getViewModel<TransferEticketDetailsViewModel>(parameters = parameters)
            )
        }
    }
}
