/*
 * Wraps each new last name string in a ChangeLastName event and forwards it to the supplied
 * handler.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

class AddBankAccountFormChangeLastName (private val handleEvent: (AddBankAccountContract.Event) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        handleEvent(AddBankAccountContract.Event.ChangeLastName(it))
    }
}
