/*
 * Reads the verification code screen's four arguments out of the Bundle that
 * PhoneNumberFragmentDirections builds, using the same keys.
 */
package com.belrelia.sdk.ui.content.auth.otp.verification

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.models.AXSOtpType

/** The verification code screen's arguments (axs_verification_code_fragment), as the phone number screen passes them. */
data class VerificationCodeFragmentArgs(
    val token: AXSAccessToken?,
    val type: AXSOtpType,
    val mode: AXSOtpMode,
    val options: PhoneNumberOptions
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): VerificationCodeFragmentArgs {
            // Set first so that the stored model classes are resolved through this library's class
            // loader.
            bundle.setClassLoader(VerificationCodeFragmentArgs::class.java.classLoader)
            // Only token may be absent or null. A missing or null type, mode or options throws
            // IllegalArgumentException, and a stored value of another class makes the cast throw
            // ClassCastException.
            return VerificationCodeFragmentArgs(
                token = bundle.getSerializable("token") as AXSAccessToken?,
                type = bundle.getSerializable("type") as AXSOtpType?
                    ?: throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue"),
                mode = bundle.getSerializable("mode") as AXSOtpMode?
                    ?: throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue"),
                options = bundle.getSerializable("options") as PhoneNumberOptions?
                    ?: throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
            )
        }
    }
}
