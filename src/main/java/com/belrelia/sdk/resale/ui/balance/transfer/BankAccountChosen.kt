/*
 * Click callback that hands the option's bank account to onChosen.
 */
package com.belrelia.sdk.resale.ui.balance.transfer

import com.belrelia.sdk.auth.models.AXSBankAccount

internal class BankAccountChosen(
    private val onChosen: (AXSBankAccount) -> Unit,
    private val option: BankAccountWrapper,
) : () -> Unit {
    override fun invoke() {
        // The option must be the BankAccount variant; any other variant makes this cast throw.
        onChosen((option as BankAccountWrapper.BankAccount).data)
    }
}
