package com.belrelia.sdk.account.managers

import android.graphics.Bitmap
import com.belrelia.sdk.auth.models.AXSFlashUser

/**
 * Represents a FlashUser params along with its barcode information
 */
data class FlashUserBarcode(
    val user: AXSFlashUser,
    val covidAgreementRequired: Boolean,
    val barcode: Bitmap
)
