/*
 * Event sink that accepts every add-bank-account event and discards it.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

internal object UiEventIgnorer : (AddBankAccountContract.Event) -> Unit {
    override fun invoke(event: AddBankAccountContract.Event) {
        // no op
    }
}
