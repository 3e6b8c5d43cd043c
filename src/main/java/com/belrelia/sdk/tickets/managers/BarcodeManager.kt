package com.belrelia.sdk.tickets.managers

import android.graphics.Bitmap
import com.belrelia.sdk.repositories.barcode.BarcodeRepository
import com.belrelia.sdk.shared.models.AXSRegionData

/**
 * Draws the mobile ID QR codes of the newest layer's managers (written from its callers,
 * MobileIdBaseManager's subclasses), through the host's barcode repository.
 */
internal class BarcodeManager(private val barcodeRepository: BarcodeRepository) {

    /**
     * The QR of a Flash member's mobile ID, or null when none can be drawn. The code's data is the
     * member and mobile ids; the [region] (the account's) does not change it in this layer.
     */
    @Suppress("UNUSED_PARAMETER")
    fun generateMobileIdQR(memberId: Long, mobileId: Long, region: AXSRegionData): Bitmap? =
        barcodeRepository.generateMobileIdQR(memberId, mobileId).data
}
