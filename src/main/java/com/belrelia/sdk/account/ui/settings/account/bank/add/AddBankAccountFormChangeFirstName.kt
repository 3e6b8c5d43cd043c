/*
 * Wraps each new first name string in a ChangeFirstName event and forwards it to the supplied
 * handler.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

class AddBankAccountFormChangeFirstName (private val handleEvent: (AddBankAccountContract.Event) -> Unit) : (String) -> Unit
{
    override fun invoke(it: String) {
        handleEvent(AddBankAccountContract.Event.ChangeFirstName(it))
    }
}
