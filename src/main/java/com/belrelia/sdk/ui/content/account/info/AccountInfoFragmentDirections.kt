/*
 * Builds the NavDirections for the account info screen's four actions. Change password and create
 * password carry no arguments, so they use ActionOnlyNavDirections. The OTP action and the
 * unverified account action are data classes. Their arguments getter packs the fields into a new
 * Bundle on each read, under the names the destinations read. The companion's factory functions
 * repeat the data classes' defaults, so callers can leave out the optional values.
 */
package com.belrelia.sdk.ui.content.account.info

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.ui.R

/**
 * The account info screen's actions (axs_my_account graph): change or create password, the OTP
 * phone step and the unverified e-mail step after an e-mail change.
 */
class AccountInfoFragmentDirections private constructor() {

    /**
     * By default the phone number can't be edited and the OTP type is ProtectedAction. Both values
     * go into the bundle even when left at their defaults.
     */
    data class ActionAxsAccountInfoToOtp(
        val allowPhoneEditing: Boolean = false,
        val type: AXSOtpType = AXSOtpType.ProtectedAction
    ) : NavDirections {
        override val actionId: Int = R.id.action_axs_account_info_to_otp

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("allowPhoneEditing", allowPhoneEditing)
                // Because it is stored with putSerializable, the destination must read the type
                // back as a serializable value, not as a string or int.
                putSerializable("type", type)
            }
    }

    /**
     * token is nullable, so callers may open the unverified account step without one.
     */
    data class ActionAxsAccountInfoToUnverifiedAccount(
        val token: AXSAccessToken?,
        val isForDeviceRecognition: Boolean = false,
        val signOutOnClose: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_axs_account_info_to_unverified_account

        override val arguments: Bundle
            get() = Bundle().apply {
                // A null token is still put under "token", so the key is always present in the
                // bundle.
                putSerializable("token", token)
                putBoolean("isForDeviceRecognition", isForDeviceRecognition)
                putBoolean("signOutOnClose", signOutOnClose)
            }
    }

    companion object {
        fun actionAxsAccountInfoToChangePassword(): NavDirections =
            ActionOnlyNavDirections(R.id.action_axs_account_info_to_change_password)

        fun actionAxsAccountInfoToCreatePassword(): NavDirections =
            ActionOnlyNavDirections(R.id.action_axs_account_info_to_create_password)

        fun actionAxsAccountInfoToOtp(
            allowPhoneEditing: Boolean = false,
            type: AXSOtpType = AXSOtpType.ProtectedAction
        ): NavDirections = ActionAxsAccountInfoToOtp(allowPhoneEditing, type)

        /**
         * Only token is required; the two flags default to false, as in the data class.
         */
        fun actionAxsAccountInfoToUnverifiedAccount(
            token: AXSAccessToken?,
            isForDeviceRecognition: Boolean = false,
            signOutOnClose: Boolean = false
        ): NavDirections = ActionAxsAccountInfoToUnverifiedAccount(token, isForDeviceRecognition, signOutOnClose)
    }
}
