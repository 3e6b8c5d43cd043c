package com.belrelia.sdk.usecases.user.flash

import android.graphics.Bitmap
import com.belrelia.sdk.repositories.barcode.BarcodeRepository
import com.belrelia.sdk.tickets.barcode.AXSBarcodeError
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * The mobile ID QR of one of the signed-in user's Flash accounts (written from userModule and the
 * older user mobile ID model, which asks the barcode repository for a member's code): the linked
 * account of the given member, or the default one; an account that is not linked gives
 * AXSBarcodeError.Unknown.
 */
class GenerateMobileIdUserQR(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val getDefaultFlashUser: GetDefaultFlashUser,
    private val barcodeRepository: BarcodeRepository,
) : SyncUseCase<GenerateMobileIdUserQR.Request, GenerateMobileIdUserQR.Response>() {

    data class Request(val memberId: Long? = null)

    data class Response(val memberId: Long, val qrBitmap: Bitmap)

    override fun execute(request: Request): Result<Response> {
        val user = if (request.memberId == null) {
            getDefaultFlashUser(GetDefaultFlashUser.Request()).data?.user
        } else {
            getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
                ?.linkedFlashUsers?.firstOrNull { it.memberId == request.memberId }
        } ?: return Result(error = Error(AXSBarcodeError.Unknown))
        val qr = barcodeRepository.generateMobileIdQR(user.memberId, user.mobileId)
        return Result(qr.data?.let { Response(user.memberId, it) }, qr.error?.let { Error(it) })
    }
}
