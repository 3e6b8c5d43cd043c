/*
 * Carries the auth mode between navigation destinations in a Bundle under the key "mode". toBundle
 * writes the mode as Parcelable or Serializable, depending on which one AuthMode implements.
 * fromBundle reads it back and falls back to SignIn when the key is absent.
 */
package com.belrelia.sdk.ui.content.auth

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

data class AuthFragmentArgs(
    val mode: AuthMode = AuthMode.SignIn
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The branch is chosen by checking AuthMode's type at runtime. If it implements neither
        // interface, the bundle is returned empty, and fromBundle then yields the SignIn default.
        if (Parcelable::class.java.isAssignableFrom(AuthMode::class.java)) {
            result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthMode::class.java)) {
            result.putSerializable("mode", this.mode as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): AuthFragmentArgs {
            // The class loader is set so that a Parcelable AuthMode can be unmarshalled with this
            // module's classes.
            bundle.classLoader = AuthFragmentArgs::class.java.classLoader
            val __mode : AuthMode?
            if (bundle.containsKey("mode")) {
                if (Parcelable::class.java.isAssignableFrom(AuthMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(AuthMode::class.java)) {
                    __mode = bundle.get("mode") as AuthMode?
                    if (__mode == null) {
                        throw IllegalArgumentException("Argument \"mode\" is marked as non-null " +
                                "but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(AuthMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __mode = AuthMode.SignIn
            }
            return AuthFragmentArgs(__mode)
        }
    }
}
