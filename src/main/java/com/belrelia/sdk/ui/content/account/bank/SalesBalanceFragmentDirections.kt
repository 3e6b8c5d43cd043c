/*
 * Supplies the NavDirections for the two actions that leave the sales balance screen. The
 * companion's factory methods are the only way to get the private action classes. Each action
 * pairs an action id with an arguments bundle that is built afresh every time it is read.
 */
package com.belrelia.sdk.ui.content.account.bank

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.ui.R
import java.io.Serializable

/** The sales balance screen's actions (axs_my_account graph): transfer the balance, add a bank account. */
class SalesBalanceFragmentDirections private constructor() {

    private data class ActionAxsSalesBalanceToTransferBalance(val user: AXSFlashUser, val balance: Float) : NavDirections {
        override val actionId: Int = R.id.action_axs_sales_balance_to_transfer_balance

        override val arguments: Bundle
            get() = Bundle().apply {
                // The keys "user" and "balance" must match the ones the destination reads back, as
                // TransferBalanceFragmentArgs.fromBundle does; the cast to Serializable throws
                // ClassCastException if the user object isn't serializable.
                putSerializable("user", user as Serializable)
                putFloat("balance", balance)
            }
    }

    /**
     * Carries only the user; the add-account screen takes no balance.
     */
    private data class ActionAxsSalesBalanceToAddBankAccount(val user: AXSFlashUser) : NavDirections {
        override val actionId: Int = R.id.action_axs_sales_balance_to_add_bank_account

        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("user", user as Serializable) }
    }

    companion object {
        fun actionAxsSalesBalanceToTransferBalance(user: AXSFlashUser, balance: Float): NavDirections =
            ActionAxsSalesBalanceToTransferBalance(user, balance)

        fun actionAxsSalesBalanceToAddBankAccount(user: AXSFlashUser): NavDirections = ActionAxsSalesBalanceToAddBankAccount(user)
    }
}
