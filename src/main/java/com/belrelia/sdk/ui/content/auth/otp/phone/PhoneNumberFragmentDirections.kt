/*
 * Builds the action from the phone number screen to the verification code screen. It packs the
 * access token, OTP type, delivery mode and phone options into a Bundle, using the four keys that
 * VerificationCodeFragmentArgs.fromBundle reads back.
 */
package com.belrelia.sdk.ui.content.auth.otp.phone

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.auth.otp.verification.PhoneNumberOptions

/** The OTP phone number screen's action: on to the verification code screen. */
class PhoneNumberFragmentDirections private constructor() {

    data class ActionAxsPhoneNumberToVerificationCode(
        val token: AXSAccessToken?,
        val type: AXSOtpType,
        val mode: AXSOtpMode,
        val options: PhoneNumberOptions
    ) : NavDirections {
        override val actionId: Int = R.id.action_axs_phone_number_to_verification_code

        /**
         * This is a getter, so each read builds a new Bundle from the current fields; a null token
         * is stored as null and read back as null on the receiving side.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putSerializable("token", token)
                putSerializable("type", type)
                putSerializable("mode", mode)
                putSerializable("options", options)
            }
    }

    companion object {
        /**
         * Returns only the NavDirections interface, which callers hand to the nav controller.
         */
        fun actionAxsPhoneNumberToVerificationCode(
            token: AXSAccessToken?,
            type: AXSOtpType,
            mode: AXSOtpMode,
            options: PhoneNumberOptions
        ): NavDirections = ActionAxsPhoneNumberToVerificationCode(token, type, mode, options)
    }
}
