/*
 * Carries the picker's optional start and end dates as navigation arguments and converts them to
 * and from a Bundle. Both keys are always written, even when the value is null, because reading
 * back requires each key to be present.
 */
package com.belrelia.android.ui.content.search.category.filters.date

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.util.Date

public data class DatePickerFragmentArgs(
  public val startDate: Date?,
  public val endDate: Date?,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // java.util.Date implements Serializable but not Parcelable, so the dates are stored with
    // putSerializable.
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
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DatePickerFragmentArgs {
      // Setting the class loader lets the Bundle resolve the app's classes when it unpacks stored
      // values.
      bundle.classLoader = DatePickerFragmentArgs::class.java.classLoader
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
      // For example, a Bundle built by toBundle from null dates reads back as
      // DatePickerFragmentArgs(null, null).
      return DatePickerFragmentArgs(__startDate, __endDate)
    }
  }
}
