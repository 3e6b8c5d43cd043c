/*
 * Builds the ticket-details state helper without caller parameters; all seven collaborators,
 * config included, are resolved from the container by parameter type.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.tickets.details.base.helpers.TicketDetailsStateHelper

internal object TicketDetailsStateHelperDefinition : KoinDefinition<TicketDetailsStateHelper>({
    TicketDetailsStateHelper(
        getSellStartDate = get(),
        getTransferStartDate = get(),
        ticketsRefundManager = get(),
        getOrderHistoryUpdateDate = get(),
        isOrderBarcodeEnabled = get(),
        is1099FormRequired = get(),
        config = get(),
    )
})
