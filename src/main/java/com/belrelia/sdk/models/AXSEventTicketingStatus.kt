package com.belrelia.sdk.models

/**
 * The ticketing state of an event, from the ticketing status id of the API.
 */
enum class AXSEventTicketingStatus(val code: Int) {
    Unknown(-1),
    BuyNow(1),
    Cancelled(2),
    Postponed(5),
    Rescheduled(6),
    RescheduledAndVenueChange(11),
    Suspended(27),
    PostponedAllowSales(28);

    companion object {
        /**
         * Ids without an entry give Unknown, so new server ids still parse.
         */
        fun parse(code: Int): AXSEventTicketingStatus = values().firstOrNull { it.code == code } ?: Unknown
    }
}
