/*
 * Rebuilds the add-account screen's single argument from a navigation bundle, reading the user
 * under the "user" key that SalesBalanceFragmentDirections writes.
 */
package com.belrelia.sdk.ui.content.account.bank.add

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belrelia.sdk.models.AXSFlashUser

/** The add-account screen's argument (axs_my_account graph): the flash user the account is for. */
data class AddBankAccountFragmentArgs(val user: AXSFlashUser) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): AddBankAccountFragmentArgs {
            bundle.setClassLoader(AddBankAccountFragmentArgs::class.java.classLoader)
            // A missing or null "user" entry throws IllegalArgumentException rather than producing
            // args without a user; the class loader is set first so that the serialized user can
            // be resolved.
            return AddBankAccountFragmentArgs(
                bundle.getSerializable("user") as AXSFlashUser?
                    ?: throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
            )
        }
    }
}
