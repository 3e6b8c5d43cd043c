/*
 * Handles a sell click in one of three ways. If the account does not allow ticket operations, it
 * shows an alert that offers account confirmation. Otherwise it starts selling at once, unless the
 * initial form check said a form is required, and in that case it reloads the form status.
 */
package com.belrelia.sdk.ui.template.tickets.details

import android.app.AlertDialog
import android.view.View

import com.belrelia.sdk.ui.R

internal class SellClickHandler(val view: AXSMobileIdTicketDetailsView) : (View) -> Unit {
    override fun invoke(it: View) {
        if (!view.model.isTicketOperationsAllowedForAccount) {
            AlertDialog.Builder(view.context, R.style.Axs_Theme_Light_AlertDialog)
                .setTitle(R.string.axs_ticket_detail_temp_account_alert_sell_header)
                .setMessage(R.string.axs_ticket_detail_temp_account_alert_body)
                .setPositiveButton(
                    R.string.axs_ticket_detail_temp_account_alert_btn_positive,
                    SellAccountPositiveListener(this)
                )
                .setNegativeButton(
                    R.string.axs_ticket_detail_temp_account_alert_btn_negative,
                    SellAccountNegativeListener
                )
                .show()
        } else if (!view.model.initialForm1099Required) {
            view.goToSell()
        } else {
            view.model.reload1099Status()
        }
        // The sell event is tracked on every click, even when only the account alert was shown.
        view.trackEvent(
            "ticketBarcodeSell",
            SellEventParams
        )
    }
}
