package com.belrelia.sdk.ui.template.tickets.details

import android.content.DialogInterface

/**
 * A named [DialogInterface.OnClickListener] that dismisses the dialog.
 */
object OtherDismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Only dismisses the dialog; no other state is changed.
        di.dismiss()
    }
}
