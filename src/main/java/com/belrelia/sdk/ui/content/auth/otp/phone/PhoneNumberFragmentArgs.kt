/*
 * Carries the phone number screen's five arguments to and from a navigation Bundle. toBundle
 * writes each field under its own name, and fromBundle reads the same keys back, filling in the
 * constructor's defaults when a key is absent.
 */
package com.belrelia.sdk.ui.content.auth.otp.phone

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.models.AXSOtpType

/** The OTP phone number screen's arguments (axs_otp_fragment in the auth, account and order graphs). */
data class PhoneNumberFragmentArgs(
    val phoneNumber: AXSAccountPhoneNumber? = null,
    val allowPhoneEditing: Boolean = true,
    val type: AXSOtpType = AXSOtpType.AuthAction,
    val token: AXSAccessToken? = null,
    val loginHash: String? = null
) : NavArgs {
    /**
     * Every key is written, null values included, so a bundle built here always holds all five
     * keys.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("phoneNumber", phoneNumber)
        putBoolean("allowPhoneEditing", allowPhoneEditing)
        putSerializable("type", type)
        putSerializable("token", token)
        putString("loginHash", loginHash)
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): PhoneNumberFragmentArgs {
            // Set before any getSerializable call so that the model classes stored in the bundle
            // are looked up through this library's class loader.
            bundle.setClassLoader(PhoneNumberFragmentArgs::class.java.classLoader)
            // A missing allowPhoneEditing key means true, and a missing or null type falls back to
            // AuthAction; the other three stay null when absent, and a stored value of another
            // class makes its cast throw ClassCastException.
            return PhoneNumberFragmentArgs(
                phoneNumber = bundle.getSerializable("phoneNumber") as AXSAccountPhoneNumber?,
                allowPhoneEditing = if (bundle.containsKey("allowPhoneEditing")) bundle.getBoolean("allowPhoneEditing") else true,
                type = bundle.getSerializable("type") as AXSOtpType? ?: AXSOtpType.AuthAction,
                token = bundle.getSerializable("token") as AXSAccessToken?,
                loginHash = bundle.getString("loginHash")
            )
        }
    }
}
