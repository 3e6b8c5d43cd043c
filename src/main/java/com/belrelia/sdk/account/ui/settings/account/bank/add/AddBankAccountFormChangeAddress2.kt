/*
 * Wraps each new second address line in a ChangeAddress2 event and forwards it to the supplied
 * handler.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

class AddBankAccountFormChangeAddress2 (private val handleEvent: (AddBankAccountContract.Event) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        handleEvent(AddBankAccountContract.Event.ChangeAddress2(it))
    }
}
