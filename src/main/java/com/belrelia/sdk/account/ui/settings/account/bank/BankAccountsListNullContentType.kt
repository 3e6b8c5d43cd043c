/*
 * A content-type function that returns null for any argument, including null.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

object BankAccountsListNullContentType : (Any?) -> Nothing? {
    override fun invoke(it: Any?) = null
}
