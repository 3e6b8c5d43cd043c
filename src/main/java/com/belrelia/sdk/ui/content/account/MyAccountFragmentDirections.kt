/*
 * Builds the NavDirections used to navigate away from the My Account screen, each pairing an
 * action id from R.id with the Bundle the destination receives. The two actions that carry data
 * use data classes whose arguments getter writes the value into a fresh Bundle under a fixed key,
 * so equal arguments give equal directions. The argument-free actions use ActionOnlyNavDirections.
 * Callers go through the companion functions, because the private constructor prevents instances
 * of the outer class.
 */
package com.belrelia.sdk.ui.content.account

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.ui.AxsMyAccountDirections
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.auth.AuthMode
import java.io.Serializable

class MyAccountFragmentDirections private constructor() {
    data class ActionAxsMyAccountToAuth(
        val mode: AuthMode
    ) : NavDirections {
        override val actionId: Int = R.id.action_axs_my_account_to_auth

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A new Bundle is built on every read of arguments, and mode goes in under "mode"
                // via putParcelable or putSerializable depending on its type. A type that is
                // neither throws UnsupportedOperationException when arguments is read.
                if (Parcelable::class.java.isAssignableFrom(AuthMode::class.java)) {
                    result.putParcelable("mode", this.mode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AuthMode::class.java)) {
                    result.putSerializable("mode", this.mode as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        AuthMode::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    data class ActionAxsMyAccountToSalesBalance(
        val user: AXSFlashUser
    ) : NavDirections {
        override val actionId: Int = R.id.action_axs_my_account_to_sales_balance

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Uses the same scheme as the auth action but keyed "user", so the receiving
                // screen must read that key to get the AXSFlashUser back.
                if (Parcelable::class.java.isAssignableFrom(AXSFlashUser::class.java)) {
                    result.putParcelable("user", this.user as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AXSFlashUser::class.java)) {
                    result.putSerializable("user", this.user as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        AXSFlashUser::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        /**
         * Delegates to the global back action in AxsMyAccountDirections; the default None matches
         * the default MyAccountFragmentArgs uses when the key is missing.
         */
        fun actionAxsGlobalBackToMyAccount(
            notification: AXSAccountNotification =
                AXSAccountNotification.None
        ): NavDirections = AxsMyAccountDirections.actionAxsGlobalBackToMyAccount(notification)

        fun actionAxsMyAccountToAuth(mode: AuthMode): NavDirections =
            ActionAxsMyAccountToAuth(mode)

        fun actionAxsMyAccountToSalesBalance(user: AXSFlashUser):
                NavDirections = ActionAxsMyAccountToSalesBalance(user)

        /**
         * These actions pass no arguments, so their Bundle is empty and only the action id selects
         * the destination.
         */
        fun actionAxsMyAccountToSalesBalancesList(): NavDirections =
            ActionOnlyNavDirections(R.id.action_axs_my_account_to_sales_balances_list)

        fun actionAxsMyAccountToAccountInfo(): NavDirections =
            ActionOnlyNavDirections(R.id.action_axs_my_account_to_account_info)

        fun actionAxsMyAccountToAppearance(): NavDirections =
            ActionOnlyNavDirections(R.id.action_axs_my_account_to_appearance)

        fun actionAxsMyAccountToCustomize(): NavDirections =
            ActionOnlyNavDirections(R.id.action_axs_my_account_to_customize)

        fun actionAxsMyAccountToOrderHistory(): NavDirections =
            ActionOnlyNavDirections(R.id.action_axs_my_account_to_order_history)

        fun actionAxsMyAccountToAccountAbout(): NavDirections =
            ActionOnlyNavDirections(R.id.action_axs_my_account_to_account_about)
    }
}
