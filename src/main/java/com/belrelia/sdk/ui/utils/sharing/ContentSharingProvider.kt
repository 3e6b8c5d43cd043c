package com.belrelia.sdk.ui.utils.sharing

import android.content.Context
import android.graphics.Bitmap

/**
 * Hands a picture to the apps that take one (written from SeatLocatorHelper, its caller; the seat
 * locator is shared as a picture).
 */
interface ContentSharingProvider {
    /** Offers [bitmap] under [fileName] to the apps that take it, with [title] on the chooser. */
    fun share(context: Context, bitmap: Bitmap, fileName: String, title: String)
}
