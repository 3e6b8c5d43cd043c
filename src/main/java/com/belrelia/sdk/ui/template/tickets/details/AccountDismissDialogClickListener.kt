package com.belrelia.sdk.ui.template.tickets.details

import android.content.DialogInterface

/**
 * A named [DialogInterface.OnClickListener] that dismisses the account dialog.
 */
object AccountDismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Only dismisses the account dialog; no navigation or model call happens.
        di.dismiss()
    }
}
