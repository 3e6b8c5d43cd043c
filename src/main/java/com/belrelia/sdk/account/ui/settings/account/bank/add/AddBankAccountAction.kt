/*
 * Wraps an event sink as a no-argument callback that sends the add-bank-account event when
 * invoked.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

internal class AddBankAccountAction(
    private val sendEvent: (AddBankAccountContract.Event) -> Unit
) : () -> Unit {

    override fun invoke() {
        sendEvent(AddBankAccountContract.Event.AddBankAccount)
    }

}
