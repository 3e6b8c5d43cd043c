package com.belrelia.sdk.tickets.ui.order.sell.modes

/**
 * Sell mode every mode describe a dialog (modal dialog or navigation to another page)
 */
internal enum class ListingDetailsModal {
    /**
     * Each value names a dialog or a navigation step opened from the listing details.
     */
    Split,
    Expiration,
    CreditCards,
    CreditCardExplanation,
    CreditCardExpirationDate,
    PriceExplanation
}
