/*
 * A dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package com.belrelia.sdk.ui.template.tickets.details

import android.content.DialogInterface

internal val CancelDialogButtonListener = DialogInterface.OnClickListener { dialog, _ ->
    dialog.dismiss()
}
