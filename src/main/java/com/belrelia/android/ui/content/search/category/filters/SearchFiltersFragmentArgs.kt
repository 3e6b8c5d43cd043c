/*
 * Carries the search-filter screen's navigation arguments (an optional start date, an optional end
 * date and an array of category ints) to and from an Android Bundle. toBundle writes the three
 * values under the keys "startDate", "endDate" and "categories", and fromBundle reads those same
 * keys back to rebuild the object. The two must stay in step whenever a key or a type changes.
 * Both dates pass a runtime check that chooses parcelable or serializable storage.
 */
package com.belrelia.android.ui.content.search.category.filters

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.util.Date

data class SearchFiltersFragmentArgs(
    val startDate: Date?,
    val endDate: Date?,
    val categories: IntArray
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // java.util.Date implements Serializable but not Parcelable, so the date is always stored
        // with putSerializable. A null date is stored as a present key with a null value rather
        // than left out, and fromBundle depends on that.
        if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
            result.putParcelable("startDate", this.startDate as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
            result.putSerializable("startDate", this.startDate as Serializable?)
        } else {
            throw UnsupportedOperationException(Date::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
            result.putParcelable("endDate", this.endDate as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
            result.putSerializable("endDate", this.endDate as Serializable?)
        } else {
            throw UnsupportedOperationException(Date::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putIntArray("categories", this.categories)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): SearchFiltersFragmentArgs {
            // The class loader is set before any read so that stored objects can be resolved when
            // the bundle is unpacked.
            bundle.classLoader = SearchFiltersFragmentArgs::class.java.classLoader
            val __startDate : Date?
            if (bundle.containsKey("startDate")) {
                if (Parcelable::class.java.isAssignableFrom(Date::class.java) ||
                    Serializable::class.java.isAssignableFrom(Date::class.java)) {
                    __startDate = bundle.get("startDate") as Date?
                } else {
                    throw UnsupportedOperationException(Date::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A key that is present with a null value yields a null date, but an absent key is
                // an error, so every writer must put both date keys.
                throw IllegalArgumentException("Required argument \"startDate\" is missing and does not have an android:defaultValue")
            }
            val __endDate : Date?
            if (bundle.containsKey("endDate")) {
                if (Parcelable::class.java.isAssignableFrom(Date::class.java) ||
                    Serializable::class.java.isAssignableFrom(Date::class.java)) {
                    __endDate = bundle.get("endDate") as Date?
                } else {
                    throw UnsupportedOperationException(Date::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"endDate\" is missing and does not have an android:defaultValue")
            }
            val __categories : IntArray?
            if (bundle.containsKey("categories")) {
                __categories = bundle.getIntArray("categories")
                // Unlike the dates, categories may not be null, although an empty array is
                // accepted.
                if (__categories == null) {
                    throw IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"categories\" is missing and does not have an android:defaultValue")
            }
            return SearchFiltersFragmentArgs(__startDate, __endDate, __categories)
        }
    }
}
