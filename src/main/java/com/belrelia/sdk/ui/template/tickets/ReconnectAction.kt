package com.belrelia.sdk.ui.template.tickets

/**
 * The no-internet banner's button (written from TicketNotificationObserver): loads the order history again from the
 * server.
 */
internal class ReconnectAction(
    private val view: AXSYourTicketsView
) : () -> Unit {
    override fun invoke() {
        view.model.reloadOrderHistory(allowCache = false, forceReload = true)
    }
}
