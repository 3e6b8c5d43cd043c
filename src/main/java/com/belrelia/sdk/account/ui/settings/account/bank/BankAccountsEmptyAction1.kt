/*
 * A no-op callback with no arguments; calling it has no effect and returns Unit.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

internal object BankAccountsEmptyAction1 : () -> Unit {
    override fun invoke() = Unit
}
