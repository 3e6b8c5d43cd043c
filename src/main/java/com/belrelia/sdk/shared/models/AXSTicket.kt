/*
 * Models one ticket of an order: its barcode, seat, delivery, permissions to resell, transfer or
 * forward, and any listing, transfer or refund. Status maps the API's barcode code to an entry.
 * Regular and Flash Seats states share one code space.
 */
package com.belrelia.sdk.shared.models

/**
 * A ticket (seat) of an order. [uniqueOrderId] and [productId] are set by the order that holds it.
 */
data class AXSTicket(
    val id: String,
    val barcodeValue: String?,
    val barcodeString: String?,
    val originalCustomerName: String?,
    val status: Status,
    val sectionName: String,
    val rowName: String?,
    val seatName: String,
    val deliveryDelayed: Boolean,
    val isFlashSeatTicket: Boolean,
    val isETicket: Boolean,
    val deliveryProcess: AXSDeliveryMethodProcess?,
    val eventName: String,
    val fulfillmentId: String?,
    val resaleAllowed: Boolean,
    val transferAllowed: Boolean,
    val forwardAllowed: Boolean,
    val priceCodePrintDescription: String?,
    val printDescription: String?,
    val sectionPrintDescription: String?,
    val priceLevelDescription: String?,
    val seatNeighborhood: String?,
    val neighborhoodPrintDescription: String?,
    val isGA: Boolean,
    val description: String?,
    val externalEntranceInfo: String?,
    val externalColorCode: String?,
    val externalSeatInfo1: String?,
    val externalSeatInfo2: String?,
    val flashBarcode: String?,
    val lastScannedTime: AXSTime,
    val allowSeatLocatorTransfer: Boolean,
    val displaySeatLocator: Boolean,
    val barcodeIsValid: Boolean,
    val seatAttributes: String?,
    val itemNumber: Long?,
    val seatId: String?,
    val primarySeatGroupId: String?,
    val primarySeatId: String?,
    val minAskPrice: Double?,
    val maxAskPrice: Double?,
    val offerListing: AXSOfferListing?,
    val transfer: AXSTicketTransfer?,
    val orderId: String?,
    val transferStartTime: AXSTime,
    val listingStartTime: AXSTime,
    val listingEndTime: AXSTime,
    val refund: AXSRefund?,
    val price: Double?,
    val hideSeatLocation: AXSTime?,
    val upgradeOfferId: String?,
    val isUpgraded: Boolean?,
    val zoneId: String?,
    val zoneName: String?,
    val allowPaperConversion: Boolean?,
    val thirdPartyAccessBarcode: String?,
    val isOTPExempt: Boolean,
    val uniqueOrderId: String = "",
    val productId: String? = null,
) {
    /**
     * The barcode status of a ticket, by its API code; the Fs ones are Flash Seats states.
     */
    enum class Status(val code: Int) {
        /**
         * Unknown carries -1, so parse(-1) gives Unknown just as an unlisted code does.
         */
        Unknown(-1),
        Unavailable(0),
        Available(1),
        /**
         * Shares code 1 with Available. Because parse takes the first match, a parsed status is
         * never FsAvailable, so a check such as status == FsAvailable on a parsed ticket is always
         * false.
         */
        FsAvailable(1),
        Shared(2),
        ShareReceived(3),
        /**
         * Codes 5 to 11 have no entry, so a ticket sent with one of them parses as Unknown.
         */
        FsRevoked(4),
        FsForwarded(12),
        FsReceived(13),
        FsRedeemed(14),
        FsListed(15);

        companion object {
            // Codes without an entry give Unknown; code 1 gives Available.
            fun parse(code: Int): Status = entries.firstOrNull { it.code == code } ?: Unknown
        }
    }
}
