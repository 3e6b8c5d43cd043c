/*
 * Converts a chosen AXSBankAccount.Type into a ChangeAccountType event for the supplied handler.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

import com.belrelia.sdk.auth.models.AXSBankAccount

/**
 * Implements the function type, so an instance can be passed directly as the selection callback.
 */
class AddBankAccountFormChangeAccountType (private val handleEvent: (AddBankAccountContract.Event) -> Unit) : (AXSBankAccount.Type) -> Unit
{
    override fun invoke(it: AXSBankAccount.Type) {
        handleEvent(AddBankAccountContract.Event.ChangeAccountType(it))
    }
}
