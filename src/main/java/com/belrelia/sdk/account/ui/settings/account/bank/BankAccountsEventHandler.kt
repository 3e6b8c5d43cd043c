/*
 * A no-op event handler that ignores every BankAccountsContract.Event passed to it.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

internal object BankAccountsEventHandler : (BankAccountsContract.Event) -> Unit {
    override fun invoke(it: BankAccountsContract.Event) = Unit
}
