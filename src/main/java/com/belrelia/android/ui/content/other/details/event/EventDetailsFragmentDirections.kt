/*
 * Builds the navigation requests for leaving the event details screen, each pairing an action id
 * with a Bundle of arguments. Each nested data class holds its arguments and builds the Bundle on
 * demand. The companion's factory methods are the entry points: the event-specific ones construct
 * these classes, and the global ones pass straight through to AppNavGraphDirections.
 */
package com.belrelia.android.ui.content.other.details.event

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.android.R
import com.belrelia.android.ui.content.other.details.event.vaccination.BadgesData
import com.belrelia.sdk.models.AXSInboxNotification
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only its nested classes and
 * companion methods are used.
 */
class EventDetailsFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with the same venueId compare equal.
   */
  public data class ActionEventDetailsToVenueDetails(public val venueId: String) : NavDirections {
    public override val actionId: Int = R.id.action_event_details_to_venue_details

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments, so changing a returned bundle does not
        // affect later reads.
        val result = Bundle()
        result.putString("venueId", this.venueId)
        return result
      }
  }

  public data class ActionEventDetailsToBigMap(
    public val title: String,
    public val phone: String? = null,
    public val marker: LatLng? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_event_details_to_big_map

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        // A null phone is still written, so the "phone" key is present with a null value.
        result.putString("phone", this.phone)
        // The runtime check decides how LatLng is stored; a null marker passes the nullable cast
        // and is stored as null. If LatLng implemented neither interface, "marker" would be left
        // out without error.
        if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
          result.putParcelable("marker", this.marker as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
          result.putSerializable("marker", this.marker as Serializable?)
        }
        return result
      }
  }

  public data class ActionEventDetailsToPurchaseTickets(
    public val url: String,
    public val title: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_event_details_to_purchase_tickets

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        // Because title defaults to an empty string, the "title" key always holds a non-null
        // string.
        result.putString("title", this.title)
        return result
      }
  }

  public data class ActionEventDetailsToVaccinationConsent(public val `data`: BadgesData) :
      NavDirections {
    public override val actionId: Int = R.id.action_event_details_to_vaccination_consent

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Unlike the LatLng case, data is non-null, so the casts are non-nullable. A BadgesData
        // that is neither Parcelable nor Serializable fails here when arguments is read, not when
        // the object is built.
        if (Parcelable::class.java.isAssignableFrom(BadgesData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BadgesData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(BadgesData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * These global actions delegate unchanged, so they carry whatever action id and arguments
     * AppNavGraphDirections gives them.
     */
    public fun actionAxsGlobalToEventDetails(eventId: String): NavDirections =
        AppNavGraphDirections.Companion.actionAxsGlobalToEventDetails(eventId)

    public fun actionAxsGlobalToNotificationDetails(inboxNotification: AXSInboxNotification):
        NavDirections = AppNavGraphDirections.Companion.actionAxsGlobalToNotificationDetails(inboxNotification)

    public fun actionAxsGlobalToNotificationInbox(): NavDirections =
        AppNavGraphDirections.Companion.actionAxsGlobalToNotificationInbox()

    public fun actionAxsGlobalToUpcomingEvent(): NavDirections =
        AppNavGraphDirections.Companion.actionAxsGlobalToUpcomingEvent()

    public fun actionAxsGlobalToWebPage(
      url: String,
      title: String = "",
      appRedirectUrl: String? = null,
    ): NavDirections = AppNavGraphDirections.Companion.actionAxsGlobalToWebPage(url, title,
        appRedirectUrl)

    /**
     * The factories return the NavDirections interface, so callers depend only on actionId and
     * arguments.
     */
    public fun actionEventDetailsToVenueDetails(venueId: String): NavDirections =
        ActionEventDetailsToVenueDetails(venueId)

    public fun actionEventDetailsToBigMap(
      title: String,
      phone: String? = null,
      marker: LatLng? = null,
    ): NavDirections = ActionEventDetailsToBigMap(title, phone, marker)

    public fun actionEventDetailsToPurchaseTickets(url: String, title: String = ""): NavDirections =
        ActionEventDetailsToPurchaseTickets(url, title)

    public fun actionEventDetailsToVaccinationConsent(`data`: BadgesData): NavDirections =
        ActionEventDetailsToVaccinationConsent(data)
  }
}
