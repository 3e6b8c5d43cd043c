/*
 * Builds the one action from the transfer form to its review screen. It carries the user, the full
 * balance, the chosen amount and the destination account, and builds the arguments bundle anew
 * each time it is read.
 */
package com.belrelia.sdk.ui.content.account.bank.transfer

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.ui.R

/** The transfer screen's action (axs_my_account graph): review the transfer. */
class TransferBalanceFragmentDirections private constructor() {

    private data class ActionAxsTransferBalanceToReviewTransferBalance(
        val user: AXSFlashUser,
        val balance: Float,
        val amount: Float,
        val destination: AXSBankAccount
    ) : NavDirections {
        override val actionId: Int = R.id.action_axs_transfer_balance_to_review_transfer_balance

        override val arguments: Bundle
            get() = Bundle().apply {
                putSerializable("user", user)
                // Balance and amount travel separately, so the review screen gets both the whole
                // balance and the part being sent, for example 40.0 and 15.0.
                putFloat("balance", balance)
                putFloat("amount", amount)
                putSerializable("destination", destination)
            }
    }

    companion object {
        fun actionAxsTransferBalanceToReviewTransferBalance(
            user: AXSFlashUser,
            balance: Float,
            amount: Float,
            destination: AXSBankAccount
        ): NavDirections = ActionAxsTransferBalanceToReviewTransferBalance(user, balance, amount, destination)
    }
}
