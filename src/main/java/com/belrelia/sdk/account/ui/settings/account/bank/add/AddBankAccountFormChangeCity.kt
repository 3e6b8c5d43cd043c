/*
 * Wraps each new city string in a ChangeCity event and forwards it to the supplied handler.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

class AddBankAccountFormChangeCity(private val handleEvent: (AddBankAccountContract.Event) -> Unit) : (String) -> Unit
{
    override fun invoke(it: String) {
        handleEvent(AddBankAccountContract.Event.ChangeCity(it))
    }
}
