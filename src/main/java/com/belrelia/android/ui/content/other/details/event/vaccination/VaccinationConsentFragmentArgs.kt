/*
 * Converts the one required BadgesData argument between a Bundle entry under the key "data" and a
 * typed object. toBundle checks at runtime which of Parcelable or Serializable BadgesData
 * implements and stores it in that form. fromBundle reads the entry back and throws if it is
 * missing, null or unsupported.
 */
package com.belrelia.android.ui.content.other.details.event.vaccination

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class VaccinationConsentFragmentArgs(
    val data: BadgesData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(BadgesData::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BadgesData::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(
                    BadgesData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VaccinationConsentFragmentArgs {
            // Setting the class loader lets the bundle rebuild BadgesData from the app's own
            // classes when it is unparcelled.
            bundle.classLoader = VaccinationConsentFragmentArgs::class.java.classLoader
            val __data : BadgesData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(BadgesData::class.java) ||
                        Serializable::class.java.isAssignableFrom(BadgesData::class.java)) {
                    __data = bundle.get("data") as BadgesData?
                } else {
                    throw UnsupportedOperationException(BadgesData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The property is non-null, so an explicit null value is rejected here.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so a missing key is an error.
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return VaccinationConsentFragmentArgs(__data)
        }
    }
}
