/*
 * Composable content for the loaded bank-accounts state that draws BankAccountsLoaded inside the
 * caller's column, passing along the form state, validation errors and event callbacks it was
 * built with.
 */
package com.belrelia.sdk.resale.ui.balance.transfer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class BankAccountsLoadedContent(
    private val state: TransferBalanceContract.State,
    private val errors: Set<TransferBalanceContract.ValidationError>,
    private val sendEvent: (TransferBalanceContract.Event) -> Unit,
    private val openReviewTransfer: () -> Unit,
) : @Composable (ColumnScope, TransferBalanceContract.BankAccountsState.Loaded) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope, it: TransferBalanceContract.BankAccountsState.Loaded) {
        // Content comes from the state captured at construction; the Loaded value passed in is not
        // read here.
        columnScope.BankAccountsLoaded(
            state = state,
            errors = errors,
            sendEvent = sendEvent,
            openReviewTransfer = openReviewTransfer,
        )
    }
}
