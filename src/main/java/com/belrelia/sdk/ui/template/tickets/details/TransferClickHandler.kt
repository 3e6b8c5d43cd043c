/*
 * Handles a transfer click. If the account does not allow ticket operations, it shows an alert
 * with a positive action and a cancel button. If operations are allowed, it either shows a
 * transfer-blocked message with an OK button or asks the view model to start the transfer. The
 * transfer event is tracked after every click, whichever branch ran.
 */
package com.belrelia.sdk.ui.template.tickets.details

import android.app.AlertDialog
import android.view.View

import com.belrelia.sdk.ui.R

internal class TransferClickHandler(val view: AXSMobileIdTicketDetailsView) : (View) -> Unit {
    override fun invoke(it: View) {
        if (!view.model.isTicketOperationsAllowedForAccount) {
            AlertDialog.Builder(view.context, R.style.Axs_Theme_Light_AlertDialog)
                .setTitle(R.string.axs_ticket_detail_temp_account_alert_transfer_header)
                .setMessage(R.string.axs_ticket_detail_temp_account_alert_body)
                .setPositiveButton(
                    R.string.axs_ticket_detail_temp_account_alert_btn_positive,
                    TransferAccountPositiveListener(this)
                )
                .setNegativeButton(
                    R.string.axs_ticket_detail_temp_account_alert_btn_negative,
                    CancelDialogButtonListener
                )
                .show()
        } else {
            // A null state, or any transfer state other than Blocked, goes to transferClick, so
            // the transfer is attempted even before any state has been published.
            when (view.model.state.value?.transferState) {
                MobileIdTicketDetailsWidgetViewModel.State.TransferState.Blocked -> {
                    AlertDialog.Builder(view.context, R.style.Axs_Theme_Light_AlertDialog)
                        .setMessage(R.string.axs_mobile_id_transfer_blocked_message)
                        .setNeutralButton(R.string.axs_app_ok, TransferBlockedOkListener)
                        .show()
                }
                else -> view.model.transferClick()
            }
        }
        view.trackEvent(
            "ticketBarcodeTransfer",
            TransferEventParams
        )
    }
}
