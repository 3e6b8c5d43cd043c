/*
 * Builds the NavDirections the search screen uses to navigate. The global actions hand straight
 * off to AppNavGraphDirections. Search-specific actions return small data classes that pair a
 * fixed action id with one argument, so two instances with the same argument compare equal. Their
 * arguments Bundle is rebuilt on every read, under a key equal to the property name. The location
 * search action takes no argument, so it uses ActionOnlyNavDirections.
 */
package com.belrelia.android.ui.content.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.android.R
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to use this class.
 */
public class SearchFragmentDirections private constructor() {
  public companion object {
    public fun actionAxsGlobalToEventDetails(eventId: String): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToEventDetails(eventId)

    public fun actionAxsGlobalToNotificationDetails(inboxNotification: AXSInboxNotification):
        NavDirections = AppNavGraphDirections.actionAxsGlobalToNotificationDetails(inboxNotification)

    public fun actionAxsGlobalToNotificationInbox(): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToNotificationInbox()

    public fun actionAxsGlobalToUpcomingEvent(): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToUpcomingEvent()

    /**
     * The defaults, an empty title and a null redirect URL, are passed through unchanged.
     */
    public fun actionAxsGlobalToWebPage(
        url: String,
        title: String = "",
        appRedirectUrl: String? = null,
    ): NavDirections = AppNavGraphDirections.actionAxsGlobalToWebPage(url, title, appRedirectUrl)

    public fun actionSearchToArtistDetails(artistId: String): NavDirections =
        ActionSearchToArtistDetails(artistId)

    public fun actionSearchToEventDetails(eventId: String): NavDirections =
        ActionSearchToEventDetails(eventId)

    public fun actionSearchToLocationSearch(): NavDirections =
        ActionOnlyNavDirections(R.id.action_search_to_location_search)

    public fun actionSearchToSearchResultCategory(category: AXSTicketingCategory): NavDirections =
        ActionSearchToSearchResultCategory(category)

    public fun actionSearchToVenueDetails(venueId: String): NavDirections =
        ActionSearchToVenueDetails(venueId)
  }

  public data class ActionSearchToArtistDetails(
    public val artistId: String,
  ) : NavDirections {
    override val actionId: Int = R.id.action_search_to_artist_details

    /**
     * A new Bundle is made on each read, so changing a returned Bundle never affects later reads.
     * The key must match the argument name the destination reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("artistId", this.artistId)
      return result
    }
  }

  public data class ActionSearchToEventDetails(
    public val eventId: String,
  ) : NavDirections {
    override val actionId: Int = R.id.action_search_to_event_details

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("eventId", this.eventId)
      return result
    }
  }

  public data class ActionSearchToVenueDetails(
    public val venueId: String,
  ) : NavDirections {
    override val actionId: Int = R.id.action_search_to_venue_details

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("venueId", this.venueId)
      return result
    }
  }

  /**
   * The category argument is the only one that needs a type check before it can go into the
   * Bundle.
   */
  public data class ActionSearchToSearchResultCategory(
    public val category: AXSTicketingCategory,
  ) : NavDirections {
    override val actionId: Int = R.id.action_search_to_search_result_category

    /**
     * Storage is picked by checking AXSTicketingCategory's class, not the instance, so every
     * instance takes the same branch. The exception surfaces only when arguments is read, not when
     * the object is built.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable is checked first, so a class implementing both is stored as a Parcelable.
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
}
