/*
 * Barcode failures as throwables: a missing COVID agreement, or any other cause.
 */
package com.belrelia.sdk.tickets.barcode

sealed class AXSBarcodeError : Throwable() {
    object MissingCovidAgreement : AXSBarcodeError()
    object Unknown : AXSBarcodeError()
}
