/*
 * Carries one non-null ticketing category as a navigation argument and converts it to and from a
 * Bundle under the key "category". toBundle chooses putParcelable or putSerializable by checking
 * at runtime which interface the category class implements. fromBundle reads the same key back
 * with a cast, so both methods must use the same key. A missing key, a null value, or a class that
 * implements neither interface raises an exception.
 */
package com.belrelia.android.ui.content.search.category

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import java.io.Serializable

data class CategorySearchResultFragmentArgs(
    val category: AXSTicketingCategory
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The Parcelable check runs first, so a class that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(AXSTicketingCategory::class.java)) {
            result.putParcelable("category", this.category as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AXSTicketingCategory::class.java)) {
            result.putSerializable("category", this.category as Serializable)
        } else {
            throw UnsupportedOperationException(
                AXSTicketingCategory::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategorySearchResultFragmentArgs {
            // Setting the class loader before reading lets the Bundle unparcel the category's own
            // class.
            bundle.classLoader = CategorySearchResultFragmentArgs::class.java.classLoader
            val __category = if (bundle.containsKey("category")) {
                if (Parcelable::class.java.isAssignableFrom(AXSTicketingCategory::class.java) ||
                    Serializable::class.java.isAssignableFrom(AXSTicketingCategory::class.java)
                ) {
                    // A key that is present but holds null is rejected here, so it never produces
                    // a null category.
                    bundle.get("category") as AXSTicketingCategory?
                        ?: throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        AXSTicketingCategory::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            return CategorySearchResultFragmentArgs(__category)
        }
    }
}
