/*
 * Converts the transfer screen's two arguments to and from a navigation bundle under the keys
 * "user" and "balance", the same keys that the sales balance screen's transfer action writes.
 */
package com.belrelia.sdk.ui.content.account.bank.transfer

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belrelia.sdk.models.AXSFlashUser

/** The transfer screen's arguments (axs_my_account graph): the flash user and its sales balance. */
data class TransferBalanceFragmentArgs(
    val user: AXSFlashUser,
    val balance: Float
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("user", user)
        putFloat("balance", balance)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransferBalanceFragmentArgs {
            bundle.setClassLoader(TransferBalanceFragmentArgs::class.java.classLoader)
            // A missing or null user throws IllegalArgumentException instead of building args
            // without a user.
            @Suppress("DEPRECATION")
            val user = bundle.getSerializable("user") as AXSFlashUser?
                ?: throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
            // containsKey is checked because getFloat returns 0 for a missing key, which would
            // otherwise pass as a real zero balance.
            if (!bundle.containsKey("balance")) {
                throw IllegalArgumentException("Required argument \"balance\" is missing and does not have an android:defaultValue")
            }
            return TransferBalanceFragmentArgs(user, bundle.getFloat("balance"))
        }
    }
}
