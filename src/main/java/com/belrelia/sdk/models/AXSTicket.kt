/*
 * Holds one ticket's data as an immutable record and orders tickets by section, then row, then
 * seat. The nested Status enum turns integer codes into named states, and any code it does not
 * list becomes Unknown. The VIP flag is computed once, when the ticket is constructed, from the
 * price code.
 */
package com.belrelia.sdk.models

import java.util.Locale

data class AXSTicket(
    val id: String,
    val barcode: String?,
    val renderedBarcode: String?,
    val barcodeCustomerName: String?,
    val status: Status,
    val section: String,
    val row: String?,
    val seat: String,
    val isDeliveryDelayed: Boolean,
    val isFlashSeat: Boolean,
    val isETicket: Boolean,
    val name: String,
    val isGA: Boolean,
    val description: String?,
    val canSell: Boolean,
    val canTransfer: Boolean,
    val canForward: Boolean,
    val entranceInfo: String?,
    val entranceInfoColor: String?,
    val seatInfo: String?,
    val seatInfo2: String?,
    val flashBarcode: String?,
    val lastScannedDate: AXSTime,
    val isBarcodeValid: Boolean,
    val seatAttributes: String?,
    val priceCode: String?,
    val rowPrintDescription: String?,
    val sectionPrintDescription: String?,
    val priceLevelDescription: String? = null,
    val neighborhood: String?,
    val fulfillmentId: String?,
    val deliveryMethodProcess: AXSDeliveryMethodProcess?,
    val minPrice: Double?,
    val maxPrice: Double?,
    val number: Long?,
    val seatId: String?,
    val primarySeatId: String?,
    val forwardedTo: AXSTransferRecipient?,
    val listing: AXSOfferListing?,
    val primaryOrderId: String?,
    val transferStartDate: AXSTime,
    val listingStartDate: AXSTime,
    val refund: AXSRefund?,
    val itemPrice: Double?,
    val fullUniqueId: String? = null,
    val displaySeatLocator: Boolean = true,
    val canTransferSeatLocator: Boolean = true,
    val hideLocationUntil: AXSTime? = null
) : Comparable<AXSTicket> {

    // The codes skip 5 through 11, so a code such as 7 parses to Unknown.
    enum class Status(val code: Int) {
        Unknown(-1),
        Unavailable(0),
        Available(1),
        Shared(2),
        ShareReceived(3),
        Revoked(4),
        Forwarded(12),
        ForwardReceived(13),
        Redeemed(14),
        Listed(15);

        val isAvailable: Boolean
            get() = this == Available

        /**
         * Both the sending and receiving sides of a share count as shared, while isAvailable is
         * true for Available alone.
         */
        val isShared: Boolean
            get() = this == Shared || this == ShareReceived

        companion object {
            /**
             * This is a linear scan over every constant, and an unmatched code returns Unknown
             * instead of throwing.
             */
            fun parse(statusCode: Int): Status {
                return values().firstOrNull { it.code == statusCode } ?: Unknown
            }
        }
    }

    // The match is a case-insensitive substring test, so "SuperVIP" yields true. Locale.ROOT keeps
    // lowercasing independent of the device locale, and a null price code yields false.
    val isVip: Boolean = priceCode?.lowercase(Locale.ROOT)?.contains("vip") ?: false

    override fun compareTo(other: AXSTicket): Int {
        return when {
            // Sections compare as plain strings, so section "10" sorts before section "9".
            section != other.section -> section.compareTo(other.section)
            // A ticket without a row sorts before one with a row. Two null rows fall through to
            // the seat comparison.
            row == null && other.row != null -> -1
            row != null && other.row == null -> 1
            // Rows use the same string order as sections, so numeric rows are not compared by
            // value.
            row != null && other.row != null && row != other.row -> row.compareTo(other.row)
            else -> {
                // Seats compare numerically when both parse as Int, so "9" sorts before "10". A
                // numeric seat sorts before any other; two others compare in string order.
                val seatInt = seat.toIntOrNull()
                val otherSeatInt = other.seat.toIntOrNull()
                if (seatInt != null && otherSeatInt != null) {
                    seatInt.compareTo(otherSeatInt)
                } else if (seatInt != null || otherSeatInt != null) {
                    if (seatInt != null) -1 else 1
                } else {
                    seat.compareTo(other.seat)
                }
            }
        }
    }
}
