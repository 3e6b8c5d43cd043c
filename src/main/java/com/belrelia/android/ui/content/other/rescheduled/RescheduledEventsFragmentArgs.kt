/*
 * Carries the one required argument of the rescheduled-events screen, a category, through a
 * navigation Bundle under the key "category". toBundle and fromBundle mirror each other:
 * reflection on the declared type decides whether the value is stored as Parcelable or
 * Serializable, and fromBundle rejects a missing key, a null value or a type that is neither.
 */
package com.belrelia.android.ui.content.other.rescheduled

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import java.io.Serializable

data class RescheduledEventsFragmentArgs(
    val category: AXSTicketingCategory
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable; the outcome depends only on the declared class and is the same on every
        // call.
        if (Parcelable::class.java.isAssignableFrom(AXSTicketingCategory::class.java)) {
            result.putParcelable("category", this.category as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AXSTicketingCategory::class.java)) {
            result.putSerializable("category", this.category as Serializable)
        } else {
            throw UnsupportedOperationException(AXSTicketingCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RescheduledEventsFragmentArgs {
            // Points the bundle at the app's class loader so the stored category class can be
            // resolved when the value is read back.
            bundle.classLoader = RescheduledEventsFragmentArgs::class.java.classLoader
            val __category : AXSTicketingCategory?
            if (bundle.containsKey("category")) {
                if (Parcelable::class.java.isAssignableFrom(AXSTicketingCategory::class.java) || Serializable::class.java.isAssignableFrom(AXSTicketingCategory::class.java)) {
                    // bundle.get returns the value however it was stored, so this single cast
                    // covers both the Parcelable and the Serializable path.
                    __category = bundle.get("category") as AXSTicketingCategory?
                    if (__category == null) {
                        // A key that is present but holds null is rejected separately from a key
                        // that is absent.
                        throw java.lang.IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(AXSTicketingCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            return RescheduledEventsFragmentArgs(__category)
        }
    }
}
