/*
 * Adapts BarcodeGenerator output to the repository API, wrapping each QR result in an AXSResult. A
 * missing input or a null generator result becomes AXSBarcodeError.Unknown. Exceptions thrown by
 * the generator are not caught here.
 */
package com.belrelia.sdk.repositories.impl.barcode

import android.graphics.Bitmap
import com.belrelia.sdk.tickets.barcode.AXSBarcodeError
import com.belrelia.sdk.models.AXSResult
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.barcode.BarcodeGenerator
import com.belrelia.sdk.repositories.barcode.BarcodeRepository

internal class BarcodeRepositoryImpl(private val barcodeGenerator: BarcodeGenerator) : BarcodeRepository {
    override fun generateDigitalSeatBarcode(flashBarcode: String): Bitmap {
        return barcodeGenerator.generateSeatBarcode(flashBarcode)

    }

    override fun generateETicketQR(ticket: AXSTicket): AXSResult<Bitmap, AXSBarcodeError> {
        // A ticket with a null barcode falls through to the Unknown error.
        ticket.barcode?.let {
            return AXSResult(barcodeGenerator.generateTicketQR(it))
        }
        return AXSResult(data = null, error = AXSBarcodeError.Unknown)
    }

    override fun generateMobileIdQR(memberId: Long, mobileId: Long): AXSResult<Bitmap, AXSBarcodeError> {
        // Null here means the mobile ID data was null or blank.
        return barcodeGenerator.generateMobileIdQR(memberId, mobileId)?.let {
            AXSResult(data = it)
        } ?: AXSResult(data = null, error = AXSBarcodeError.Unknown)
    }
}
