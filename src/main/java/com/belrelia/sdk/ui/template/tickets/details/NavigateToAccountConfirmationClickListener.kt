/*
 * Dialog button listener that forwards the click to the details view's model to start account
 * confirmation; the dialog is not dismissed here.
 */
package com.belrelia.sdk.ui.template.tickets.details

import android.content.DialogInterface

/**
 * A named [DialogInterface.OnClickListener] that navigates to account confirmation.
 */
class NavigateToAccountConfirmationClickListener(
    private val handler: ShowTicketDialogHandler,
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        handler.detailsView.model.navigateToAccountConfirmation()
    }
}
