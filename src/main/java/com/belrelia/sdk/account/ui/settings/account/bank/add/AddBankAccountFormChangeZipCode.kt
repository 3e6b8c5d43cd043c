/*
 * Wraps each new zip code string in a ChangeZipCode event and forwards it to the supplied handler.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

class AddBankAccountFormChangeZipCode(private val handleEvent: (AddBankAccountContract.Event) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        handleEvent(AddBankAccountContract.Event.ChangeZipCode(it))
    }
}
