package com.belrelia.sdk.models.ticketing

import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSSafetyIcon
import com.belrelia.sdk.models.AXSTime

/**
 * An event as the discovery pages show it: its details, dates, venue, ticket links and offers.
 */
data class AXSTicketingEvent(
    val id: String,
    val title: String,
    val tour: String?,
    val presentedBy: String?,
    val supportedBy: String?,
    val description: String?,
    val imageUrl: String?,
    val category: AXSTicketingCategory,
    val eventDateTime: AXSTime,
    val eventDateTimeUTC: AXSTime,
    val doorDateTime: AXSTime,
    val presaleDateTime: AXSTime,
    val presaleDateTimeUtc: AXSTime,
    val onsaleDateTime: AXSTime,
    val onsaleDateTimeUtc: AXSTime,
    val isDateOnly: Boolean,
    val hideEventTime: Boolean,
    val age: String?,
    val ticketPrice: String?,
    val doorPrice: String?,
    val venue: AXSTicketingVenue?,
    val ticketing: TicketingInfo,
    val promotions: List<PromotionInfo>,
    val safetyIcons: List<AXSSafetyIcon>,
    /** The text on the back of the event's tickets (HTML), when it has one. */
    val ticketBack: String? = null,
) {
    /**
     * The event's ticket pages; a null URL means that way of buying is not offered.
     */
    data class TicketingInfo(
        val eventStatus: AXSEventTicketingStatus?,
        val eventUrl: String?,
        val ticketURL: String?,
        val accessibleURL: String?,
        val presaleUrl: String?,
        val presaleAccessibleUrl: String?,
        val veritixEventId: String?,
    )

    /**
     * A promoted offer of the event, on sale from [startDateTime].
     */
    data class PromotionInfo(
        val name: String,
        val description: String?,
        val startDateTime: AXSTime,
        val url: String?,
    )
}
