/*
 * Carries the map screen's navigation arguments and converts them to and from a Bundle under the
 * keys "title", "phone" and "marker", which both methods must share. Title is required, while
 * phone and marker default to null. BigMapFragment gets its instance through navArgs.
 */
package com.belrelia.android.ui.content.other.details.venue.map

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

data class BigMapFragmentArgs(
    val title: String,
    val phone: String? = null,
    val marker: LatLng? = null
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("phone", this.phone)
        // The storage method depends on whether LatLng implements Parcelable or Serializable, with
        // Parcelable tried first. If it implements neither, no marker is written.
        if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
            result.putParcelable("marker", this.marker as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
            result.putSerializable("marker", this.marker as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BigMapFragmentArgs {
            // Sets the class loader so that a parcelled LatLng can be unmarshalled from the
            // bundle.
            bundle.classLoader = BigMapFragmentArgs::class.java.classLoader
            val __title : String
            // A missing title and a title present but null both throw IllegalArgumentException,
            // because title has no default.
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title") ?:
                        throw IllegalArgumentException("Argument \"title\" is marked as " +
                                "non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing " +
                        "and does not have an android:defaultValue")
            }
            val __phone: String?
            if (bundle.containsKey("phone")) {
                __phone = bundle.getString("phone")
            } else {
                __phone = null
            }
            val __marker: LatLng?
            if (bundle.containsKey("marker")) {
                if (Parcelable::class.java.isAssignableFrom(LatLng::class.java) ||
                    Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
                    // The value is read untyped and then cast, so a non-LatLng value stored under
                    // "marker" throws ClassCastException.
                    __marker = bundle.get("marker") as LatLng?
                } else {
                    throw UnsupportedOperationException(LatLng::class.java.name+
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __marker = null
            }
            return BigMapFragmentArgs(__title, __phone, __marker)
        }
    }
}
