/*
 * Reads the unverified e-mail screen's three optional arguments from a navigation Bundle, giving a
 * null token and false flags where keys are missing.
 */
package com.belrelia.sdk.ui.content.auth.unverified

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belrelia.sdk.models.AXSAccessToken

/** The unverified e-mail screen's arguments (axs_unverified_account_fragment), as the account settings pass them. */
data class UnverifiedEmailFragmentArgs(
    val token: AXSAccessToken? = null,
    val isForDeviceRecognition: Boolean = false,
    val signOutOnClose: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): UnverifiedEmailFragmentArgs {
            bundle.setClassLoader(UnverifiedEmailFragmentArgs::class.java.classLoader)
            // getBoolean with a default of false covers an absent key; token is null when absent,
            // and a stored value of another class makes its cast throw.
            return UnverifiedEmailFragmentArgs(
                token = bundle.getSerializable("token") as AXSAccessToken?,
                isForDeviceRecognition = bundle.getBoolean("isForDeviceRecognition", false),
                signOutOnClose = bundle.getBoolean("signOutOnClose", false)
            )
        }
    }
}
