package com.belrelia.sdk.ui.template.tickets.details

import android.content.DialogInterface

/**
 * A no-op [DialogInterface.OnClickListener] for the sell dialog.
 */
object GoToSellDialogClickListener : DialogInterface.OnClickListener {
    /**
     * Only closes via the default dialog behaviour; no extra action is taken.
     */
    override fun onClick(di: DialogInterface, i: Int) {
    }
}
