/*
 * Holds the shared flags a ticket details screen reads, together with the sell availability and
 * optional dates and counters. The defaults allow every operation, and as an immutable data class
 * it changes only through copy().
 */
package com.belrelia.sdk.ui.content.tickets.details.base

import com.belrelia.sdk.models.AXSTime

internal data class CommonScreenState(
    val ticketOperationsAllowed: Boolean = true,
    val sellState: SellState = SellState.Available,
    val transferStartDate: AXSTime? = null,
    val barcodeAvailable: Boolean = true,
    val donateAvailable: Boolean = true,
    val refundAvailable: Boolean = true,
    val ticketFAQAvailable: Boolean = true,
    val regionSupportsRefundDeadline: Boolean = true,
    val refundDeadlineSupported: Boolean = true,
    val lastUpdatedIn: Int? = null
) {
    /**
     * Sell availability is a closed set. A ticket is either sellable, not sellable with the date
     * selling opens, or in need of a Form 1099.
     */
    sealed class SellState {
        object Available : SellState()
        data class NotAvailable(val sellStartDate: AXSTime) : SellState()
        object Form1099Required : SellState()
    }
}
