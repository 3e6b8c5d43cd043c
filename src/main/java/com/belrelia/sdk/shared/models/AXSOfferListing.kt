/*
 * Models a resale listing: its price, notes, optional expiration and how its tickets may be split.
 * The expiration choices and split rules carry API codes, and parse maps a code back to its entry,
 * giving null for codes without one.
 */
package com.belrelia.sdk.shared.models

/**
 * A resale listing of tickets.
 */
data class AXSOfferListing(
    val id: String?,
    val pricePerTicket: Double?,
    val createdDate: AXSTime,
    val sellerNotes: String?,
    val expiration: Expiration?,
    val splitFormat: SplitFormat,
    val payoutDestinationId: String? = null,
    val clawbackSettlementMethodId: String? = null,
) {
    data class Expiration(val format: ExpirationFormat, val expirationDate: AXSTime?)

    /**
     * When a listing expires, by its API code; Custom (a chosen date) and EndOfResaleWindow have
     * no code.
     */
    enum class ExpirationFormat(val code: Int?) {
        OneDayFromNow(1),
        OneWeekFromNow(4),
        OneDayBeforeEvent(5),
        OneHourBeforeEvent(6),
        AtEventStartTime(8),
        OneHourAfterEventStart(9),
        Custom(null),
        EndOfResaleWindow(null);

        companion object {
            /**
             * Custom and EndOfResaleWindow have null codes, so no Int finds them: parse(2) gives
             * null.
             */
            fun parse(code: Int): ExpirationFormat? = entries.firstOrNull { it.code == code }
        }
    }

    enum class SplitFormat(val code: Int) {
        AllTogether(1),
        OnlyEven(2),
        AnyNumber(4);

        companion object {
            /**
             * Codes are 1, 2 and 4, so parse(3) gives null.
             */
            fun parse(code: Int): SplitFormat? = entries.firstOrNull { it.code == code }
        }
    }
}
