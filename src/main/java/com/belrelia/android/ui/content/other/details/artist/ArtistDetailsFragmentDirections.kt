/*
 * Builds the navigation directions used to leave the artist details screen. The nested data class
 * turns an event id into a Bundle entry under "eventId" and pairs it with a fixed action id. The
 * companion's global actions pass their arguments straight to AppNavGraphDirections, so this
 * screen reaches the same destinations as the shared graph.
 */
package com.belrelia.android.ui.content.other.details.artist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.android.R
import com.belrelia.sdk.models.AXSInboxNotification

/**
 * No instance of the outer class can be made; it only groups the nested class and the companion.
 */
class ArtistDetailsFragmentDirections private constructor() {
  data class ActionArtistDetailsToEventDetails(
    val eventId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_artist_details_to_event_details

    /**
     * A fresh Bundle is built on every read, so editing one result does not change later ones.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This key matches the one EventDetailsFragmentArgs.fromBundle requires; for example, "42"
        // is stored as eventId = "42".
        result.putString("eventId", this.eventId)
        return result
      }
  }

  companion object {
    fun actionAxsGlobalToUpcomingEvent(): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToUpcomingEvent()

    /**
     * When omitted, title is passed on as an empty string and appRedirectUrl as null.
     */
    fun actionAxsGlobalToWebPage(
      url: String,
      title: String = "",
      appRedirectUrl: String? = null
    ): NavDirections = AppNavGraphDirections.actionAxsGlobalToWebPage(url, title,
        appRedirectUrl)

    fun actionAxsGlobalToNotificationDetails(inboxNotification: AXSInboxNotification):
        NavDirections =
        AppNavGraphDirections.actionAxsGlobalToNotificationDetails(inboxNotification)

    fun actionAxsGlobalToEventDetails(eventId: String): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToEventDetails(eventId)

    fun actionAxsGlobalToNotificationInbox(): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToNotificationInbox()

    fun actionArtistDetailsToEventDetails(eventId: String): NavDirections =
        ActionArtistDetailsToEventDetails(eventId)
  }
}
