/*
 * Holds the single venueId navigation argument. toBundle writes it under the key "venueId", and
 * fromBundle reads it back, throwing IllegalArgumentException when the key is absent or its value
 * is null.
 */
package com.belrelia.android.ui.content.other.details.venue

import android.os.Bundle
import androidx.navigation.NavArgs

data class VenueDetailsFragmentArgs(
        val venueId: String,
) : NavArgs {
    fun toBundle(): Bundle =
            Bundle().apply { putString("venueId", this@VenueDetailsFragmentArgs.venueId) }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VenueDetailsFragmentArgs {
            bundle.setClassLoader(VenueDetailsFragmentArgs::class.java.classLoader)
            // A key that is present but holds null passes this check and is rejected by the null
            // test below.
            if (!bundle.containsKey("venueId")) {
                throw IllegalArgumentException("Required argument \"venueId\" is missing and does not have an android:defaultValue")
            }
            val venueId : String = bundle.getString("venueId")
                    ?: throw IllegalArgumentException("Argument \"venueId\" is marked as non-null but was passed a null value.")
            return VenueDetailsFragmentArgs(venueId = venueId)
        }
    }
}
