/*
 * A no-op Boolean callback that ignores the checked value and returns Unit.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

internal object BankAccountItemCheckedChange : (Boolean) -> Unit {
    override fun invoke(it: Boolean) = Unit
}
