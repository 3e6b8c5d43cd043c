/*
 * Renders the bank-accounts modal in a column from the given state. It wraps the event sender and
 * navigation callback in handlers that share the same bottom sheet provider.
 */
package com.belrelia.sdk.resale.ui.balance.transfer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.belrelia.sdk.ui.providers.BottomSheetProvider

internal class TransferBalanceUiContent(
    private val state: TransferBalanceContract.State,
    private val sendEvent: (TransferBalanceContract.Event) -> Unit,
    private val bottomSheet: BottomSheetProvider,
    private val goToAddNewBankAccount: () -> Unit,
) {

    @Composable
    fun ColumnScope.Content() {
        // A new pair of handler objects is built on every recomposition of Content.
        BankAccountsModal(state, ChangeDestinationBankAccountHandler(sendEvent, bottomSheet), GoToAddNewBankAccount(goToAddNewBankAccount, bottomSheet))
    }
}
