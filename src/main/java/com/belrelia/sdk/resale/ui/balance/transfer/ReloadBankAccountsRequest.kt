/*
 * Retry callback that sends ReloadBankAccounts to the event sink when invoked.
 */
package com.belrelia.sdk.resale.ui.balance.transfer

internal class ReloadBankAccountsRequest(
    private val sendEvent: (TransferBalanceContract.Event) -> Unit,
) : () -> Unit {
    override fun invoke() {
        sendEvent(TransferBalanceContract.Event.ReloadBankAccounts)
    }
}
