package com.belrelia.sdk.ui.template.tickets

/**
 * The failed order history banner's retry (written from TicketNotificationObserver): loads the order history again
 * from the server.
 */
internal class OrderHistoryRetryAction(
    private val view: AXSYourTicketsView
) : () -> Unit {
    override fun invoke() {
        view.model.reloadOrderHistory(allowCache = false, forceReload = true)
    }
}
