package com.belrelia.android.ui.content.home

import android.Manifest
import android.content.DialogInterface

class PermissionRationaleListener(
    private val handler: PermissionResultHandler,
) : DialogInterface.OnClickListener {
    /**
     * Any button press requests background location; results return under request code 1004.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // 1004 is the request code for the background location permission
        handler.fragment.requestPermissions(
            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 1004)
    }
}
