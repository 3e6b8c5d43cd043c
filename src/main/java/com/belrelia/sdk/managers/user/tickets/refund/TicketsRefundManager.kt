package com.belrelia.sdk.managers.user.tickets.refund

import com.belrelia.sdk.usecases.user.tickets.refund.DoesOrderHaveNotRefundedTickets
import com.belrelia.sdk.usecases.user.tickets.refund.GetMostImportantRefund
import com.belrelia.sdk.usecases.user.tickets.refund.IsOrderCompletelyRefunded

/** The refund rules of an order, as the tickets screens ask them. */
class TicketsRefundManager internal constructor(
    val isOrderCompletelyRefunded: IsOrderCompletelyRefunded,
    internal val doesOrderHaveNotRefundedTickets: DoesOrderHaveNotRefundedTickets,
    val getMostImportantRefund: GetMostImportantRefund,
)
