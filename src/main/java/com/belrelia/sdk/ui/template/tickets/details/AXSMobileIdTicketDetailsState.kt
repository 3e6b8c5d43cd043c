package com.belrelia.sdk.ui.template.tickets.details

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.ui.utils.SingleLiveEvent

/**
 * What the mobile ID ticket details widget asks of its host screen (written from the widget and its model): the
 * commands that lead away from the widget, each handed over once.
 */
class AXSMobileIdTicketDetailsState {
    val viewCommandStream = SingleLiveEvent<ViewCommand>()

    sealed class ViewCommand {
        object NavigateToTempAccountConfirmation : ViewCommand()
        data class NavigateToDonationsPage(val order: AXSOrder) : ViewCommand()
        data class NavigateToWalletExplanation(val order: AXSOrder) : ViewCommand()
        data class NavigateToWebPage(val url: String) : ViewCommand()
        data class NavigateToSellTickets(val order: AXSOrder) : ViewCommand()
        data class NavigateToTransferTickets(val order: AXSOrder) : ViewCommand()
        data class RefundLoadingStateChanged(val visible: Boolean) : ViewCommand()
    }
}
