package com.belrelia.sdk.ui.template.tickets.details

import android.content.DialogInterface

/**
 * Confirming the transfer's account prompt sends the user to account confirmation (written from its caller,
 * TransferClickHandler, as SellAccountPositiveListener does for selling).
 */
internal class TransferAccountPositiveListener(private val owner: TransferClickHandler) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        owner.view.model.navigateToAccountConfirmation()
    }
}

/** Closes the blocked-transfer notice; nothing else happens (written from its caller, TransferClickHandler). */
internal val TransferBlockedOkListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
