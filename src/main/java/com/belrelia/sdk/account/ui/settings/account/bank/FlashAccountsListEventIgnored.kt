/*
 * Returns an event handler that accepts any BankAccountsContract event and discards it.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

private fun flashAccountsListEventIgnored() = { _: BankAccountsContract.Event -> }
