/*
 * The positive button of the sell account alert, which asks the view model to navigate to account
 * confirmation.
 */
package com.belrelia.sdk.ui.template.tickets.details

import android.content.DialogInterface

internal class SellAccountPositiveListener(private val owner: SellClickHandler) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        owner.view.model.navigateToAccountConfirmation()
    }
}
