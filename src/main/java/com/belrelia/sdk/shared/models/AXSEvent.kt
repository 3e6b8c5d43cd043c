package com.belrelia.sdk.shared.models

/**
 * An event as an order knows it. [startDate] is the local start and [startDateUTC] the instant.
 */
data class AXSEvent(
    val id: String,
    val title: String,
    val artists: String?,
    val presentedBy: String?,
    val venue: AXSVenue,
    val startDate: AXSTime,
    val startDateUTC: AXSTime,
    val saleStartDateTimeUTC: AXSTime,
    val saleEndDateTimeUTC: AXSTime,
    val doorDateTimeUTC: AXSTime,
    val mediaCarousel: List<AXSMediaType>,
    val description: String?,
    val isDateOnly: Boolean,
    val livestreamEnabled: Boolean,
    val liveStreamUrl: String?,
    val eventTicketingStatus: AXSEventTicketingStatus,
    val isEventStub: Boolean,
    val ticketBackText: String?,
    val axsCategory: AXSEventCategory,
    val listingContiguous: Boolean,
    val transferContiguous: Boolean,
    val externalPartnerId: String?,
    val safetyIcons: List<AXSSafetyIcon>,
    val refundDeadlineDateTimeUTC: AXSTime,
    val pickUpDateTimeUTC: AXSTime,
    val barcodeRevealDateTimeUTC: AXSTime,
    val lastUpdatedDate: AXSTime = AXSTime(),
    val flashEventCategories: List<FlashEventCategory> = emptyList(),
    val globalTicketText: GlobalTexts? = null,
) {
    /** The featured image (media of type FeaturedEvent), as the featured lists show it; null without one. */
    val featuredImageUrl: String? get() = mediaCarousel.firstOrNull { it.type == AXSMediaType.Type.FeaturedEvent }?.fileName

    /** The plain image (media of type Event); empty without one. */
    val imageUrl: String get() = mediaCarousel.firstOrNull { it.type == AXSMediaType.Type.Event }?.fileName.orEmpty()

    /**
     * The texts a venue zone prints on all its tickets.
     */
    data class GlobalTexts(val texts: List<String>)

    enum class FlashEventCategory(val code: Int) {
        Music(1),
        Sports(2),
        ArtsAndFamily(3);

        companion object {
            fun parse(code: Int): FlashEventCategory? = entries.firstOrNull { it.code == code }
        }
    }
}
