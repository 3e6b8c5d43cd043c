/*
 * Wraps the add credit card screen's single required argument, orderId, in a Bundle. fromBundle
 * reads it back under the key that toBundle writes.
 */
package com.belrelia.sdk.ui.content.tickets.sell.cards.add

import android.os.Bundle
import androidx.navigation.NavArgs

/** The add credit card destination's arguments (graph axs_order_sell_flow), as Safe Args writes them. */
data class AddCreditCardFragmentArgs(
  val orderId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("orderId", this.orderId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddCreditCardFragmentArgs {
      bundle.classLoader = AddCreditCardFragmentArgs::class.java.classLoader
      // A bundle lacking a non-null orderId makes fromBundle throw IllegalArgumentException.
      val __orderId = bundle.getString("orderId")
        ?: throw IllegalArgumentException("Required argument \"orderId\" is missing or null")
      return AddCreditCardFragmentArgs(__orderId)
    }
  }
}
