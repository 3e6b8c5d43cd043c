/*
 * Shows a two-button alert built from the bank account string resources for title, message and
 * both buttons, calling onConfirm on the positive button and onDismiss on the negative one.
 */
package com.belrelia.sdk.tickets.ui.shared

import androidx.compose.runtime.Composable
import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.ui.widgets.AxsAlertDialog

@Composable
internal fun AxsBankAccountRequiredAlert(
	onConfirm : () -> Unit,
	onDismiss : () -> Unit
) {
	AxsAlertDialog(
		titleResId       = R.string.axs_tickets_order_details_alert_bank_account_title,
		bodyResId        = R.string.axs_tickets_order_details_alert_bank_account_message,
		positiveCtaResId = R.string.axs_tickets_order_details_alert_bank_account_btn_confirm,
		negativeCtaResId = R.string.axs_tickets_order_details_alert_bank_account_btn_cancel,
		false,
		onPositiveButtonClicked = onConfirm,
		onNegativeButtonClicked = onDismiss
	)
}
