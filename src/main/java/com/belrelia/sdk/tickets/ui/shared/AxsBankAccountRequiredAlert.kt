package com.belrelia.sdk.tickets.ui.shared

import androidx.compose.runtime.Composable
import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.ui.widgets.AxsAlertDialog

@Composable
internal fun AxsBankAccountRequiredAlert(
	onConfirm : () -> Unit,
	onDismiss : () -> Unit
) {
	// The bare false is matched by position, so reordering AxsAlertDialog parameters would
	// silently change its meaning; both callbacks are passed straight through.
	AxsAlertDialog(
		title   = R.string.axs_tickets_order_details_alert_bank_account_title,
		message = R.string.axs_tickets_order_details_alert_bank_account_message,
		confirm = R.string.axs_tickets_order_details_alert_bank_account_btn_confirm,
		cancel  = R.string.axs_tickets_order_details_alert_bank_account_btn_cancel,
		false,
		onConfirm = onConfirm,
		onDismiss = onDismiss
	)
}
