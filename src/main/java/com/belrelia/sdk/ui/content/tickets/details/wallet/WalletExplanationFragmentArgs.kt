/*
 * Wraps the wallet explanation screen's single required argument, orderId, in a Bundle and reads
 * it back under the key "orderId".
 */
package com.belrelia.sdk.ui.content.tickets.details.wallet

import android.os.Bundle
import androidx.navigation.NavArgs

/** The wallet explanation destination's arguments (graph axs_order_details), as Safe Args writes them. */
data class WalletExplanationFragmentArgs(
  val orderId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("orderId", this.orderId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WalletExplanationFragmentArgs {
      bundle.classLoader = WalletExplanationFragmentArgs::class.java.classLoader
      // A bundle without a non-null orderId makes fromBundle throw IllegalArgumentException.
      val __orderId = bundle.getString("orderId")
        ?: throw IllegalArgumentException("Required argument \"orderId\" is missing or null")
      return WalletExplanationFragmentArgs(__orderId)
    }
  }
}
