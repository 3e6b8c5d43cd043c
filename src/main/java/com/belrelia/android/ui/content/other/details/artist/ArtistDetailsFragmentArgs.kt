/*
 * Carries the artist details screen's single required argument, artistId, in and out of a Bundle
 * under the key "artistId". toBundle writes the same key that fromBundle reads, so
 * fromBundle(args.toBundle()) gives back an equal instance under data class equality.
 */
package com.belrelia.android.ui.content.other.details.artist

import android.os.Bundle
import androidx.navigation.NavArgs

data class ArtistDetailsFragmentArgs(
        val artistId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("artistId", this.artistId)
        return result
    }

    companion object {
        /**
         * Throws IllegalArgumentException both when the key is absent and when it maps to null, so
         * any instance returned here holds a non-null artistId.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArtistDetailsFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.classLoader = ArtistDetailsFragmentArgs::class.java.classLoader
            val __artistId : String
            if (bundle.containsKey("artistId")) {
                __artistId = bundle.getString("artistId") ?: throw IllegalArgumentException("Argument \"artistId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"artistId\" is missing and does not have an android:defaultValue")
            }
            return ArtistDetailsFragmentArgs(__artistId)
        }
    }
}
