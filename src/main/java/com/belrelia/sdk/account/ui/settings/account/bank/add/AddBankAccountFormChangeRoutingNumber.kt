/*
 * Wraps each new routing number string in a ChangeRoutingNumber event and forwards it to the
 * supplied handler.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

class AddBankAccountFormChangeRoutingNumber (private val handleEvent: (AddBankAccountContract.Event) -> Unit) : (String) -> Unit
{
    override fun invoke(it: String) {
        handleEvent(AddBankAccountContract.Event.ChangeRoutingNumber(it))
    }
}
