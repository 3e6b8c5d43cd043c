/*
 * Builds a mobile ID QR bitmap for an order after a chain of checks. The order must be on the
 * Flash system, must not still need a COVID agreement, and must carry both a member id and a
 * mobile id. Each failed check returns a Result holding only a BarcodeGeneratingException error.
 * Otherwise the repository's data and error are mapped into this use case's Response and Error.
 */
package com.belrelia.sdk.usecases.user.tickets.mobileid

import android.graphics.Bitmap

import com.belrelia.sdk.tickets.barcode.AXSBarcodeError
import com.belrelia.sdk.api.models.barcode.BarcodeGeneratingException
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.repositories.barcode.BarcodeRepository
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.covid.shouldshow.ShouldShowCovidAgreementForOrder

internal class GenerateMobileIdQR(
    private val shouldShowCovidAgreementForOrder: ShouldShowCovidAgreementForOrder,
    private val repository: BarcodeRepository,
) : SyncUseCase<GenerateMobileIdQR.Request, GenerateMobileIdQR.Response>() {
    override fun execute(request: Request): Result<Response> {
        // Non-Flash orders fail with the Unknown barcode error before the COVID check runs.
        if (request.order.system != AXSOrder.System.Flash) {
            return Result(data = null, error = Error(BarcodeGeneratingException(AXSBarcodeError.Unknown)))
        }

        val showCovidAgreementRequest = ShouldShowCovidAgreementForOrder.Request(order = request.order)
        val showCovidAgreementResponse = shouldShowCovidAgreementForOrder(showCovidAgreementRequest)
        // A pending COVID agreement blocks the QR with MissingCovidAgreement rather than Unknown,
        // so callers can tell this case apart.
        if (showCovidAgreementResponse.data!!.shouldShowAgreement) {
            return Result(data = null, error = Error(BarcodeGeneratingException(AXSBarcodeError.MissingCovidAgreement)))
        }

        // The order's memberId is what the repository receives as the creation context id.
        val creationContextId = request.order.memberId
        val mobileId = request.order.mobileId
        if (creationContextId == null || mobileId == null) {
            return Result(data = null, error = Error(BarcodeGeneratingException(AXSBarcodeError.Unknown)))
        }

        val generateMobileIdQrResult = repository.generateMobileIdQR(creationContextId, mobileId)
        return Result(
            generateMobileIdQrResult.data?.let { Response(qrBitmap = it) },
            generateMobileIdQrResult.error?.let { Error(BarcodeGeneratingException(it)) }
        )
    }

    internal data class Request(val order: AXSOrder)
    internal data class Response(val qrBitmap: Bitmap)
}
