/*
 * Maps a list index to the result of contentType for the account at that index in items; an index
 * outside items throws.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import com.belrelia.sdk.auth.models.AXSBankAccount

class BankAccountsListContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<AXSBankAccount>,
) : (Int) -> Any? {
    override fun invoke(it: Int) = contentType(items[it])
}
