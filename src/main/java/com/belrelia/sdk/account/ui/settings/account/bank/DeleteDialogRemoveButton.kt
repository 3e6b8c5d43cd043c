/*
 * Renders the remove action of a delete confirmation dialog as clickable text in the theme's error
 * color. A click hides the dialog through the shared visibility flag, sends the delete event and
 * then runs the close callback, in that order.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belrelia.sdk.account.R

@Composable
internal fun DeleteDialogRemoveButton(
	typography: Typography,
	dialogVisible: MutableState<Boolean>,
	sendEvent: (BankAccountsContract.Event) -> Unit,
	close: () -> Unit
) {
	val buttonText: String =
		stringResource(R.string.axs_bank_accounts_delete_bank_accounts_delete_dialog_remove_button)
	// Keeps the typography's button style but forces 14sp size and W500 weight.
	val buttonTextStyle =
		typography.button.copy(
			color = MaterialTheme.colors.error,
			fontSize = 14.sp,
			fontWeight = FontWeight.W500
		)
	// The outer 8dp padding lies outside the clipped, clickable area, while the inner 12dp lies
	// inside it, so the rounded touch region is the text plus 12dp on each side.
	Text(
		modifier = Modifier
			.padding(8.dp)
			.clip(RoundedCornerShape(12.dp))
			.clickable(
				onClick = remember(dialogVisible, sendEvent, close) {
					{
						// The click lambda is remembered on the flag, sender and callback, so it
						// is rebuilt only when one of them changes; the dialog is hidden before
						// the event is sent.
						dialogVisible.value = false
						sendEvent(BankAccountsContract.Event.DeleteBankAccounts)
						close()
					}
				}
			)
			.padding(12.dp),
		text = buttonText,
		style = buttonTextStyle
	)
}
