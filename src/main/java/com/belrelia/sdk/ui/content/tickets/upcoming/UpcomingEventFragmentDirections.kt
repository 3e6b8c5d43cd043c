/*
 * Defines the navigation actions out of the upcoming-event screen, each pairing an action resource
 * id with a Bundle of arguments. Callers use the companion factories. The auth and order-details
 * actions are data classes that hold their argument, while the no-events action carries none. A
 * new Bundle is built on every read of arguments.
 */
package com.belrelia.sdk.ui.content.tickets.upcoming

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.auth.AuthMode
import java.io.Serializable

class UpcomingEventFragmentDirections private constructor() {
  companion object {
    fun actionAxsUpcomingEventToAuth(mode: AuthMode = AuthMode.SignIn): NavDirections =
        ActionAxsUpcomingEventToAuth(mode)

    fun actionAxsUpcomingEventToNoUpcomingEvents(): NavDirections =
        ActionOnlyNavDirections(R.id.action_axs_upcoming_event_to_no_upcoming_events)

    fun actionAxsUpcomingEventToOrderDetails(orderId: String): NavDirections =
        ActionAxsUpcomingEventToOrderDetails(orderId)
  }

  data class ActionAxsUpcomingEventToAuth(
    val mode: AuthMode = AuthMode.SignIn
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_axs_upcoming_event_to_auth

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check happens at runtime: Parcelable is tried before Serializable, and if
        // AuthMode is neither, the Bundle comes back with no mode key.
        if (Parcelable::class.java.isAssignableFrom(AuthMode::class.java)) {
          result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthMode::class.java)) {
          result.putSerializable("mode", this.mode as Serializable)
        }
        return result
      }
  }

  data class ActionAxsUpcomingEventToOrderDetails(
    val orderId: String
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_axs_upcoming_event_to_order_details

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The receiving side must read the id under this exact key.
        result.putString("orderId", this.orderId)
        return result
      }
  }
}
