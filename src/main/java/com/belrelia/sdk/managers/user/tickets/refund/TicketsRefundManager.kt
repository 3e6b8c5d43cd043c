package com.belrelia.sdk.managers.user.tickets.refund

import com.belrelia.sdk.usecases.user.tickets.refund.DoesOrderHaveNotRefundedTickets
import com.belrelia.sdk.usecases.user.tickets.refund.GetMostImportantRefund
import com.belrelia.sdk.usecases.user.tickets.refund.GetOrderStatus
import com.belrelia.sdk.usecases.user.tickets.refund.IsOrderCompletelyRefunded
import com.belrelia.sdk.usecases.user.tickets.refund.RequestRefund

/** The refund rules of an order, as the tickets screens ask them, and the refund request (T3). */
class TicketsRefundManager internal constructor(
    val isOrderCompletelyRefunded: IsOrderCompletelyRefunded,
    internal val doesOrderHaveNotRefundedTickets: DoesOrderHaveNotRefundedTickets,
    val getMostImportantRefund: GetMostImportantRefund,
    val requestRefund: RequestRefund,
    val getOrderStatus: GetOrderStatus,
)
