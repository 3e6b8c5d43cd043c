/*
 * Carries the one required inbox notification argument into and out of an Android Bundle for the
 * notification details screen. toBundle writes it under the key "inboxNotification", and
 * fromBundle reads that same key back, so the two key strings must stay identical. fromBundle
 * throws at once if the key is absent, if it holds null, or if the notification type is neither
 * Parcelable nor Serializable.
 */
package com.belrelia.android.ui.content.other.inbox.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrelia.sdk.models.AXSInboxNotification
import java.io.Serializable

data class NotificationInboxDetailsFragmentArgs(
    val inboxNotification: AXSInboxNotification
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the class, not the instance, so every call takes the same branch;
        // Parcelable is chosen if the type implements both.
        if (Parcelable::class.java.isAssignableFrom(AXSInboxNotification::class.java)) {
            result.putParcelable("inboxNotification", this.inboxNotification as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AXSInboxNotification::class.java)) {
            result.putSerializable("inboxNotification", this.inboxNotification as Serializable)
        } else {
            throw UnsupportedOperationException(AXSInboxNotification::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationInboxDetailsFragmentArgs {
            // Setting the class loader before reading lets the Bundle unparcel the notification
            // class with the app's own loader.
            bundle.classLoader =
                    NotificationInboxDetailsFragmentArgs::class.java.classLoader
            val __inboxNotification : AXSInboxNotification?
            if (bundle.containsKey("inboxNotification")) {
                if (Parcelable::class.java.isAssignableFrom(AXSInboxNotification::class.java) ||
                        Serializable::class.java.isAssignableFrom(AXSInboxNotification::class.java)) {
                    // bundle.get returns whichever form was stored, so one cast covers both the
                    // Parcelable and the Serializable path.
                    __inboxNotification =
                            bundle.get("inboxNotification") as AXSInboxNotification?
                } else {
                    throw UnsupportedOperationException(AXSInboxNotification::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here, which keeps the
                // constructor's non-null field valid.
                if (__inboxNotification == null) {
                    throw IllegalArgumentException("Argument \"inboxNotification\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inboxNotification\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return NotificationInboxDetailsFragmentArgs(__inboxNotification)
        }
    }
}
