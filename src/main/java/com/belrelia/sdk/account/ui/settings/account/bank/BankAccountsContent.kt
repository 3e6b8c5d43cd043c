package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.belrelia.sdk.auth.models.AXSBankAccount

internal class BankAccountsContent(
    private val goToEdit: () -> Unit,
    private val goToAddBankAccount: () -> Unit,
    private val banksState: State<BankAccountsContract.GetBankAccountsState>,
) {
    /**
     * Renders either the saved list or the empty state, never both.
     */
    @ExperimentalMaterialApi
    @Composable
    operator fun invoke(
        it: ColumnScope,
        bankAccounts: List<AXSBankAccount>,
    ) {
        // An empty list shows NoBankAccountsSaved, which carries its own add action.
        if (bankAccounts.isNotEmpty()) {
            // Layout containing bank account rows
            it.BankAccountsList(bankAccounts, goToEdit)
        } else {
            // Nothing saved, show the empty state
            NoBankAccountsSaved(goToAddBankAccount)
        }
        // Show the add footer after the list when idle and there are accounts.
        if (banksState.value == BankAccountsContract.GetBankAccountsState.Idle &&
            bankAccounts.isNotEmpty()
        ) {
            // Skipped while loading or on error, and when the list is empty.
            AddBankAccountFooter(goToAddBankAccount)
        }
    }
}
