/*
 * Maps a list index to the result of key for the account at that position in items.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import com.belrelia.sdk.auth.models.AXSBankAccount

class BankAccountsListKeyAt(
    private val key: (Any) -> Any,
    private val items: List<AXSBankAccount>,
) : (Int) -> Any {
    override fun invoke(it: Int) = key(items[it])
}
