/*
 * Renders the cancel action of the delete-bank-accounts dialog as styled, tappable text. Tapping
 * it runs the callback from DismissDeleteDialog, which writes false into the visibility state the
 * caller shares with the dialog, so the caller owns that state.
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

/**
 * Modifier order matters here. The outer 8dp padding sits outside the rounded clip. The clip comes
 * before clickable, so the ripple stays inside the 12dp corners, and the inner 12dp padding
 * enlarges the tap area. The click lambda is remembered per state object, so recomposition reuses
 * it.
 */
@Composable
private fun DeleteBankAccountsCancelButton(
    typography: Typography,
    deleteAccountsDialogVisible: MutableState<Boolean>
) {
        // Cancel Button
        Text(
            text = stringResource(R.string.axs_bank_accounts_delete_bank_accounts_delete_dialog_cancel_button),
            style = typography.button.copy(
                color = MaterialTheme.colors.primaryVariant,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500
            ),
            modifier = Modifier
                .padding(8.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = remember(deleteAccountsDialogVisible) { DismissDeleteDialog(deleteAccountsDialogVisible) })
                .padding(12.dp),
        )
}
