/*
 * Carries the single required user argument for a navigation destination and converts it to and
 * from a Bundle. toBundle stores the user under the "user" key as Parcelable or Serializable,
 * depending on which one its type implements. fromBundle reads that key back and throws
 * IllegalArgumentException if the key is missing or holds null.
 */
package com.belrelia.sdk.ui.content.account.bank

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrelia.sdk.models.AXSFlashUser
import java.io.Serializable

data class SalesBalanceFragmentArgs(
  val user: AXSFlashUser
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both is written with putParcelable.
    if (Parcelable::class.java.isAssignableFrom(AXSFlashUser::class.java)) {
      result.putParcelable("user", this.user as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AXSFlashUser::class.java)) {
      result.putSerializable("user", this.user as Serializable)
    } else {
      throw UnsupportedOperationException(AXSFlashUser::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SalesBalanceFragmentArgs {
      // The class loader is set before reading so the bundle can find the user class when
      // unparcelling.
      bundle.setClassLoader(SalesBalanceFragmentArgs::class.java.classLoader)
      val __user : AXSFlashUser?
      if (bundle.containsKey("user")) {
        if (Parcelable::class.java.isAssignableFrom(AXSFlashUser::class.java) ||
            Serializable::class.java.isAssignableFrom(AXSFlashUser::class.java)) {
          __user = bundle.get("user") as AXSFlashUser?
        } else {
          throw UnsupportedOperationException(AXSFlashUser::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__user == null) {
          throw IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A bundle without the key fails here, since the argument has no default value to fall
        // back on.
        throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
      }
      return SalesBalanceFragmentArgs(__user)
    }
  }
}
