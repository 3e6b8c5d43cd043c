/*
 * A singleton event handler that discards every AddBankAccountContract.Event passed to it.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

object AddBankAccountReviewIgnoreEvent : (AddBankAccountContract.Event) -> Unit {
    override fun invoke(it: AddBankAccountContract.Event) { }
}
