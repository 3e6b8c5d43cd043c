/*
 * Wraps each new first address line in a ChangeAddress1 event and forwards it to the supplied
 * handler.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

class AddBankAccountFormChangeAddress1 (private val handleEvent: (AddBankAccountContract.Event) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        handleEvent(AddBankAccountContract.Event.ChangeAddress1(it))
    }
}
