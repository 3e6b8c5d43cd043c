/*
 * Two private composable previews render UI with fixed states, one Loading and one Error, each
 * wrapped in a MutableStateFlow.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
private fun PreviewLoading() {
    // The state flow never changes, so this preview always shows the loading view.
    UI(
        state = BankAccountsContract.State(
            getBankAccountsState = MutableStateFlow(BankAccountsContract.GetBankAccountsState.Loading)
        )
    )
}

@Composable
private fun PreviewError() {
    UI(
        state = BankAccountsContract.State(
            getBankAccountsState = MutableStateFlow(BankAccountsContract.GetBankAccountsState.Error(""))
        )
    )
}
