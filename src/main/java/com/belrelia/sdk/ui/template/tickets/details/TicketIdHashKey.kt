package com.belrelia.sdk.ui.template.tickets.details

import com.belrelia.sdk.models.AXSTicket

// Stable adapter item id derived from the ticket id
internal val TicketIdHashKey: (AXSTicket) -> Long = {
    it.id.hashCode().toLong()
}
