/*
 * Builds the Navigation component directions that leave the home screen. Home-specific actions
 * either carry only a destination id or pack their arguments into a Bundle. The global actions
 * just forward to AppNavGraphDirections, so home code reaches every route through this one class.
 * The private constructor leaves only the companion factories usable.
 */
package com.belrelia.android.ui.content.home

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belrelia.android.AppNavGraphDirections
import com.belrelia.android.R
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory

import java.io.Serializable

class HomeFragmentDirections private constructor() {
  data class ActionHomeToEventDetails(
    val eventId: String,
  ) : NavDirections {
    override val actionId: Int = R.id.action_home_to_event_details

    /**
     * A new Bundle is built on every read, holding the id under the key eventId.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("eventId", this.eventId)
        return result
      }
  }

  data class ActionHomeToRescheduledEvents(
    val category: AXSTicketingCategory,
  ) : NavDirections {
    override val actionId: Int = R.id.action_home_to_rescheduled_events

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type implementing both is stored as a
        // Parcelable. A type implementing neither makes every read of arguments throw
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(AXSTicketingCategory::class.java)) {
          result.putParcelable("category", this.category as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AXSTicketingCategory::class.java)) {
          result.putSerializable("category", this.category as Serializable)
        } else {
          throw UnsupportedOperationException(AXSTicketingCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * title defaults to an empty string and appRedirectUrl to null when callers leave them out.
     */
    fun actionAxsGlobalToWebPage(
      url: String,
      title: String = "",
      appRedirectUrl: String? = null,
    ): NavDirections = AppNavGraphDirections.actionAxsGlobalToWebPage(url, title, appRedirectUrl)

    fun actionAxsGlobalToEventDetails(eventId: String): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToEventDetails(eventId)

    fun actionAxsGlobalToNotificationDetails(inboxNotification: AXSInboxNotification):
        NavDirections = AppNavGraphDirections.actionAxsGlobalToNotificationDetails(inboxNotification)

    fun actionAxsGlobalToNotificationInbox(): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToNotificationInbox()

    fun actionAxsGlobalToUpcomingEvent(): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToUpcomingEvent()

    fun actionHomeToEventDetails(eventId: String): NavDirections =
        ActionHomeToEventDetails(eventId)

    /**
     * ActionOnlyNavDirections carries just the action id, with an empty argument Bundle.
     */
    fun actionHomeToLocationSearch(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_to_location_search)

    fun actionHomeToNotifications(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_to_notifications)

    fun actionHomeToRescheduledEvents(category: AXSTicketingCategory): NavDirections =
        ActionHomeToRescheduledEvents(category)

    fun actionHomeToSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_search)
  }
}
