/*
 * A no-op callback with no arguments: calling it does nothing and returns Unit.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

internal object AddBankAccountFooterAction : () -> Unit {
    override fun invoke() = Unit
}
