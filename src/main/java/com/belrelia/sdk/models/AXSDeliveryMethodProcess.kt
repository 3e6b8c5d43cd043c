/*
 * Pairs each delivery method with a unique integer code from 0 to 12.
 */
package com.belrelia.sdk.models

enum class AXSDeliveryMethodProcess(val code: Int) {
    StandardShipping(0),
    WillCall(1),
    PrintAtHome(2),
    PrintImmediately(3),
    FlashSeats(4),
    ExternalPdf(5),
    FlashSeatsHold(6),
    ExternalListedFlashSeats(7),
    ExternalListedStandardShipping(8),
    ExternalListedWillCall(9),
    ExternalListedPrintAtHome(10),
    ExternalListedPrintImmediately(11),
    ExternalListedPdf(12);

    companion object {
        /**
         * Scans values() in order and returns null for an unmatched code, so from(4) is FlashSeats
         * and from(13) is null.
         */
        fun from(code: Int) = values().firstOrNull { it.code == code }
    }
}
