/*
 * Holds one MutableLiveData through which the your-tickets widget's model posts commands
 * (navigation, order history reloads, an alert) for the host screen to observe. Because plain
 * MutableLiveData keeps its latest value, an observer that subscribes again receives the last
 * command posted.
 */
package com.belrelia.sdk.ui.template.tickets

import androidx.lifecycle.MutableLiveData
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient

/** The your-tickets widget's commands to its host screen (navigation, reloads, alerts). */
class AXSYourTicketsState {

    val viewCommandStream = MutableLiveData<ViewCommand>()

    sealed class ViewCommand {
        data class NavigateAvailable(val order: AXSOrder) : ViewCommand()
        data class NavigateToWebPage(val url: String) : ViewCommand()
        data class SharedOrderClicked(val order: AXSOrder) : ViewCommand()
        // Carries the pending flag, the moved tickets and their recipient, so the host can open
        // the transfer without looking it up again.
        data class TransferredOrderClicked(
            val order: AXSOrder,
            val pending: Boolean,
            val axsTickets: List<AXSTicket>,
            val recipient: AXSTransferRecipient
        ) : ViewCommand()
        data class ReloadOrderHistory(val allowCache: Boolean, val forceReload: Boolean) : ViewCommand()
        object ShowAppleRegistrationAlert : ViewCommand()
    }
}
