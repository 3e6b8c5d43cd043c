/*
 * Checks the order's COVID agreement first and only then asks the barcode repository for the
 * ticket's QR bitmap, wrapping any repository error in a BarcodeGeneratingException. While the
 * agreement is still to be shown, no bitmap is made and the caller gets a MissingCovidAgreement
 * error instead.
 */
package com.belrelia.sdk.usecases.user.tickets.etickets

import android.graphics.Bitmap
import com.belrelia.sdk.api.models.barcode.BarcodeGeneratingException
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.barcode.BarcodeRepository
import com.belrelia.sdk.tickets.barcode.AXSBarcodeError
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.user.covid.shouldshow.ShouldShowCovidAgreementForOrder

/**
 * An e-ticket's QR (written from its definition, as GenerateMobileIdQR makes the mobile ID's): none until the
 * order's COVID agreement, where one is asked for, is accepted.
 */
internal class GenerateETicketQR(
    private val shouldShowCovidAgreementForOrder: ShouldShowCovidAgreementForOrder,
    private val barcodeRepository: BarcodeRepository,
) : SyncUseCase<GenerateETicketQR.Request, GenerateETicketQR.Response>() {

    override fun execute(request: Request): Result<Response> {
        if (shouldShowCovidAgreementForOrder(ShouldShowCovidAgreementForOrder.Request(request.order)).data!!.shouldShowAgreement) {
            return Result(error = Error(BarcodeGeneratingException(AXSBarcodeError.MissingCovidAgreement)))
        }
        // Reached only when no agreement is pending; the repository's data and error are passed on
        // separately, so either may be null in the result.
        val qr = barcodeRepository.generateETicketQR(request.ticket)
        return Result(qr.data?.let { Response(it) }, qr.error?.let { Error(BarcodeGeneratingException(it)) })
    }

    data class Request(val order: AXSOrder, val ticket: AXSTicket)
    data class Response(val qrBitmap: Bitmap)
}
