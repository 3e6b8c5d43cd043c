package com.belrelia.sdk.tickets.ui.shared

/**
 * A seat that a ticket row shows.
 */
interface AxsTicketContainer {
    val section: String
    val row: String?
    val seat: String
}
