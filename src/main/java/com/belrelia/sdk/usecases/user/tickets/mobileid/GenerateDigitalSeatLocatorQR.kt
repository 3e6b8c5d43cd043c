/*
 * Turns a ticket's flash barcode value into a QR bitmap through the barcode repository, returning
 * it wrapped in a Result for synchronous callers.
 */
package com.belrelia.sdk.usecases.user.tickets.mobileid

import android.graphics.Bitmap

import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.barcode.BarcodeRepository
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

internal class GenerateDigitalSeatLocatorQR(private val repository: BarcodeRepository) :
    SyncUseCase<GenerateDigitalSeatLocatorQR.Request, GenerateDigitalSeatLocatorQR.Response>() {
    override fun execute(request: Request): Result<Response> {
        // A ticket without a flash barcode yields a Result with neither data nor error, so callers
        // must read both-null as no QR.
        val qrCodeValue = request.ticket.flashBarcode ?: return Result(data = null, error = null)

        val bitmap = repository.generateDigitalSeatBarcode(qrCodeValue)
        return Result(data = Response(bitmap), error = null)
    }

    data class Request(val ticket: AXSTicket)
    data class Response(val qrBitmap: Bitmap)
}
