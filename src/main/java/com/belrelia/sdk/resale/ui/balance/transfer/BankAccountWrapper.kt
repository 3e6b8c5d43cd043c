/*
 * Either wraps one saved bank account or marks the add-new option; sealed, so `when` can cover
 * both.
 */
package com.belrelia.sdk.resale.ui.balance.transfer

import com.belrelia.sdk.auth.models.AXSBankAccount

sealed class BankAccountWrapper {
    data class BankAccount(val data : AXSBankAccount) : BankAccountWrapper()

    object AddNew : BankAccountWrapper()

}
