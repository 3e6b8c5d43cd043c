package com.belrelia.sdk.models

/**
 * An event as an order knows it. [startDate] is the local start shifted into the event's zone and
 * [startDateUTC] the same instant unshifted.
 */
data class AXSEvent(
    val id: String,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val startDate: AXSTime,
    val startDateUTC: AXSTime,
    val endDate: AXSTime,
    val doorsOpenedTime: AXSTime,
    val doorsOpenedTimeUTC: AXSTime,
    val isDateOnly: Boolean,
    val venue: AXSVenue,
    val ticketingStatus: AXSEventTicketingStatus,
    val supporting: String?,
    val presentedBy: String?,
    val safetyBadges: List<AXSSafetyIcon>,
    val livestreamEnabled: Boolean,
    val ticketingVeritixEventId: String?,
    val listingContiguous: Boolean,
    val flashEventCategories: List<FlashEventCategory> = emptyList(),
    /** A stand-in event of the order history that carries no details (the ticket details then fetch the event). */
    val isStub: Boolean = false,
    /** The text on the back of the ticket (HTML), when the event has one. */
    val ticketBack: String? = null,
) {
    /**
     * The Flash marketplace categories of an event, by their API code.
     */
    enum class FlashEventCategory(val code: Int) {
        Music(1),
        Sports(2),
        ArtsAndFamily(3);

        companion object {
            /**
             * Codes without an entry give null.
             */
            fun parse(code: Int): FlashEventCategory? = values().firstOrNull { it.code == code }
        }
    }
}
