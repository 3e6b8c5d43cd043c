/*
 * Carries the single optional notification argument for the My Account screen between a navigation
 * Bundle and a typed value. toBundle writes it under the key "notification", and fromBundle reads
 * it back. When the key is absent, fromBundle falls back to AXSAccountNotification.None, so a
 * round trip through toBundle and then fromBundle gives back the same value.
 */
package com.belrelia.sdk.ui.content.account

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class MyAccountFragmentArgs(
    val notification: AXSAccountNotification = AXSAccountNotification.None
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The type check picks the Bundle API: a Parcelable value goes through putParcelable, and
        // otherwise a Serializable one goes through putSerializable.
        if (Parcelable::class.java.isAssignableFrom(AXSAccountNotification::class.java)) {
            result.putParcelable("notification", this.notification as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(
                AXSAccountNotification::class.java
            )
        ) {
            result.putSerializable("notification", this.notification as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyAccountFragmentArgs {
            // Setting the class loader first lets the Bundle resolve this module's classes when it
            // unparcels the value read below.
            bundle.classLoader = MyAccountFragmentArgs::class.java.classLoader
            val __notification: AXSAccountNotification
            if (bundle.containsKey("notification")) {
                if (Parcelable::class.java.isAssignableFrom(AXSAccountNotification::class.java) ||
                    Serializable::class.java.isAssignableFrom(
                        AXSAccountNotification::class.java
                    )
                ) {
                    // A key that is present but mapped to null fails here with
                    // IllegalArgumentException rather than falling back to None.
                    __notification = bundle.get("notification") as AXSAccountNotification?
                        ?: throw IllegalArgumentException("Argument \"notification\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        AXSAccountNotification::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                __notification = AXSAccountNotification.None
            }
            return MyAccountFragmentArgs(__notification)
        }
    }
}
