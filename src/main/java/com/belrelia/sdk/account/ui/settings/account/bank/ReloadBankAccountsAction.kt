/*
 * Each call sends one ReloadBankAccounts event through the sendEvent function given at
 * construction.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

internal class ReloadBankAccountsAction(
    private val sendEvent: (BankAccountsContract.Event) -> Unit,
) : () -> Unit {
    override fun invoke() = sendEvent(BankAccountsContract.Event.ReloadBankAccounts)
}
