package com.belrelia.sdk.tickets.ui.order.sell

/**
 * Reasons a seller-entered price may be rejected.
 */
enum class PriceValidationError {
    /** The entered price is below the minimum allowed price. */
    BelowMinimumPrice,

    /** The entered price is above the maximum allowed price. */
    ExceedsMaximumPrice,

    /** The entered price is not a valid amount. */
    InvalidPriceAmount,
}
