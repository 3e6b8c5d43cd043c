/*
 * Converts a chosen UsStatesProvider.UsState into a ChangeStateProvince event for the supplied
 * handler.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

import com.belrelia.sdk.account.providers.UsStatesProvider

/**
 * The parameter is a state value rather than free text, so only values from UsStatesProvider can
 * be sent.
 */
class AddBankAccountFormChangeStateProvince(private val handleEvent: (AddBankAccountContract.Event) -> Unit) : (UsStatesProvider.UsState) -> Unit
{
    override fun invoke(it: UsStatesProvider.UsState) {
        handleEvent(AddBankAccountContract.Event.ChangeStateProvince(it))
    }
}
