package com.belrelia.sdk.ui.template.tickets.details

import android.content.DialogInterface

/**
 * A named [DialogInterface.OnClickListener] that dismisses the dialog.
 */
object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // The button click only dismisses; no other state is changed.
        di.dismiss()
    }
}
