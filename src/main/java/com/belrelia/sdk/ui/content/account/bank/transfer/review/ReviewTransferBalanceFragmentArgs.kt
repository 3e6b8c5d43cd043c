/*
 * Holds the review screen's four navigation arguments and rebuilds them from a navigation Bundle.
 */
package com.belrelia.sdk.ui.content.account.bank.transfer.review

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.models.AXSFlashUser

/** The review screen's arguments (axs_my_account graph): the user, its balance, the amount and the bank account. */
data class ReviewTransferBalanceFragmentArgs(
    val user: AXSFlashUser,
    val balance: Float,
    val amount: Float,
    val destination: AXSBankAccount
) : NavArgs {
    companion object {
        /**
         * Lets Java callers call fromBundle on the class itself.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ReviewTransferBalanceFragmentArgs {
            // Gives the bundle this class's loader, so it can load the app's classes when it
            // unpacks the serializable values.
            bundle.setClassLoader(ReviewTransferBalanceFragmentArgs::class.java.classLoader)
            // user and destination are required, and a missing one throws
            // IllegalArgumentException. balance and amount come from getFloat, which returns 0 for
            // a missing key, so they never fail.
            return ReviewTransferBalanceFragmentArgs(
                user = bundle.getSerializable("user") as AXSFlashUser? ?: throw IllegalArgumentException("Required argument \"user\" is missing"),
                balance = bundle.getFloat("balance"),
                amount = bundle.getFloat("amount"),
                destination = bundle.getSerializable("destination") as AXSBankAccount? ?: throw IllegalArgumentException("Required argument \"destination\" is missing")
            )
        }
    }
}
