/*
 * Builds navigation actions from the your-tickets destination. Each data class pairs one fixed
 * action id with a Bundle that is built from its properties whenever arguments is read. The
 * companion factories create these and return them as plain NavDirections for navigation calls.
 */
package com.belrelia.sdk.ui.content.tickets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.auth.AuthMode
import java.io.Serializable

/**
 * The private constructor means the outer class is never instantiated; only its nested classes and
 * companion are used.
 */
public class YourTicketsFragmentDirections private constructor() {
  public data class ActionAxsYourTicketsToOrderDetails(
    public val orderId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_axs_your_tickets_to_order_details

    /**
     * A new Bundle is built on each read, and its key must match the argument name the
     * order-details destination reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        return result
      }
  }

  public data class ActionAxsYourTicketsToTransferDetails(
    public val orderId: String,
    public val recipientEmail: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_axs_your_tickets_to_transfer_details

    /**
     * Both strings go in under fixed keys, so renaming an argument at the destination needs the
     * same change here.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        result.putString("recipientEmail", this.recipientEmail)
        return result
      }
  }

  public data class ActionAxsYourTicketsToAuth(
    public val mode: AuthMode = AuthMode.SignIn
  ) : NavDirections {
    public override val actionId: Int = R.id.action_axs_your_tickets_to_auth

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs at runtime, so the mode is stored as Parcelable if AuthMode implements
        // it, else as Serializable; if it implements neither, the bundle has no "mode" key.
        if (Parcelable::class.java.isAssignableFrom(AuthMode::class.java)) {
          result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthMode::class.java)) {
          result.putSerializable("mode", this.mode as Serializable)
        }
        return result
      }
  }

  public data class ActionAxsYourTicketsToWebPage(
    public val url: String,
    public val title: String = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_axs_your_tickets_to_web_page

    /**
     * The title is always stored, including the empty-string default, so the destination sees an
     * empty title rather than no key.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("title", this.title)
        return result
      }
  }

  /**
   * The factory defaults match the constructor defaults, for example actionAxsYourTicketsToAuth()
   * yields SignIn mode.
   */
  public companion object {
    public fun actionAxsYourTicketsToOrderDetails(orderId: String): NavDirections =
        ActionAxsYourTicketsToOrderDetails(orderId)

    public fun actionAxsYourTicketsToTransferDetails(orderId: String, recipientEmail: String):
        NavDirections = ActionAxsYourTicketsToTransferDetails(orderId, recipientEmail)

    public fun actionAxsYourTicketsToAuth(mode: AuthMode = AuthMode.SignIn): NavDirections =
        ActionAxsYourTicketsToAuth(mode)

    public fun actionAxsYourTicketsToWebPage(url: String, title: String = ""): NavDirections =
        ActionAxsYourTicketsToWebPage(url, title)
  }
}
