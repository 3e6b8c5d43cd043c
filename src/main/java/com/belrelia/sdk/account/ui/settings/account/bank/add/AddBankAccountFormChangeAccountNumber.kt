/*
 * Wraps each new account number string in a ChangeAccountNumber event and forwards it to the
 * supplied handler.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

class AddBankAccountFormChangeAccountNumber (private val handleEvent: (AddBankAccountContract.Event) -> Unit) : (String) -> Unit
{
    override fun invoke(it: String) {
        handleEvent(AddBankAccountContract.Event.ChangeAccountNumber(it))
    }
}
