/*
 * Carries the single required order id between the order details destination and a navigation
 * Bundle, under the key "orderId".
 */
package com.belrelia.sdk.ui.content.tickets.details

import android.os.Bundle
import androidx.navigation.NavArgs

/** The order details destination's argument (graph axs_order_details), as Safe Args writes it. */
data class OrderDetailsFragmentArgs(
  val orderId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("orderId", this.orderId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrderDetailsFragmentArgs {
      bundle.classLoader = OrderDetailsFragmentArgs::class.java.classLoader
      // fromBundle rejects both an absent key and a key holding null with
      // IllegalArgumentException, so the args it builds always hold a non-null id.
      val __orderId: String?
      if (bundle.containsKey("orderId")) {
        __orderId = bundle.getString("orderId")
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      return OrderDetailsFragmentArgs(__orderId)
    }
  }
}
