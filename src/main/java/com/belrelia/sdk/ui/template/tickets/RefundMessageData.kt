package com.belrelia.sdk.ui.template.tickets

/**
 * The donated refund banner's learn-more link (written from TicketNotificationObserver): opens the charity's page.
 */
internal class RefundMessageData(
    private val view: AXSYourTicketsView,
    private val url: String?
) : () -> Unit {
    override fun invoke() {
        url?.let(view.model::navigateToWebPage)
    }
}
