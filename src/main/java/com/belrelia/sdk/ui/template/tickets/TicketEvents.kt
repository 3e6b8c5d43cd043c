package com.belrelia.sdk.ui.template.tickets

import com.belrelia.sdk.ui.content.tickets.Tickets

/** What the your-tickets widget tells its model (written from TicketNotificationObserver). */
object TicketEvents {
    sealed class Action {
        /** A banner's notification was acted on (its button or icon, or it hid itself). */
        data class BannerNotificationAction(val notification: Tickets.Notification) : Action()
    }
}
