/*
 * Builds the NavDirections that lead away from the venue details screen. Two data classes pair an
 * action id with a Bundle of their arguments. The companion's factories either build those classes
 * or forward to AppNavGraphDirections for app-wide global actions. The outer class has a private
 * constructor, so callers go through the companion only.
 */
package com.belrelia.android.ui.content.other.details.venue

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.android.R
import com.belrelia.sdk.models.AXSInboxNotification
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

class VenueDetailsFragmentDirections private constructor() {
    data class ActionVenueDetailsToBigMap(
            val title: String,
            val phone: String? = null,
            val marker: LatLng? = null
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_venue_details_to_big_map
        /**
         * A new Bundle is built on each read, and phone is written even when it is null.
         */
        override val arguments: Bundle
            get() =
                    Bundle().apply {
                        putString("title", this@ActionVenueDetailsToBigMap.title)
                        putString("phone", this@ActionVenueDetailsToBigMap.phone)
                        // The marker is stored by the interface LatLng turns out to implement at
                        // runtime: first Parcelable, otherwise Serializable. A null marker is
                        // still written under the key, and if LatLng implemented neither, no
                        // marker entry would be added.
                        if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
                            putParcelable("marker", this@ActionVenueDetailsToBigMap.marker as
                                    Parcelable?)
                        } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
                            putSerializable("marker", this@ActionVenueDetailsToBigMap.marker as
                                    Serializable?)
                        }
                    }
    }

    data class ActionVenueDetailsToEventDetail(val eventId: String) : NavDirections {
        override val actionId: Int
            get() = R.id.action_venue_details_to_event_detail
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("eventId", this@ActionVenueDetailsToEventDetail.eventId)
            }
    }

    companion object {
        fun actionAxsGlobalToEventDetails(eventId: String): NavDirections =
                AppNavGraphDirections.actionAxsGlobalToEventDetails(eventId)

        fun actionAxsGlobalToNotificationDetails(inboxNotification: AXSInboxNotification):
                NavDirections = AppNavGraphDirections.actionAxsGlobalToNotificationDetails(inboxNotification)

        fun actionAxsGlobalToNotificationInbox(): NavDirections =
                AppNavGraphDirections.actionAxsGlobalToNotificationInbox()

        fun actionAxsGlobalToUpcomingEvent(): NavDirections =
                AppNavGraphDirections.actionAxsGlobalToUpcomingEvent()

        /**
         * title defaults to an empty string and appRedirectUrl to null; all three are passed to
         * the global action unchanged.
         */
        fun actionAxsGlobalToWebPage(
                url: String,
                title: String = "",
                appRedirectUrl: String? = null
        ): NavDirections =
                AppNavGraphDirections.actionAxsGlobalToWebPage(url, title, appRedirectUrl)

        /**
         * The defaults match those of ActionVenueDetailsToBigMap, so only title is required.
         */
        fun actionVenueDetailsToBigMap(
                title: String,
                phone: String? = null,
                marker: LatLng? = null
        ): NavDirections = ActionVenueDetailsToBigMap(title, phone, marker)

        fun actionVenueDetailsToEventDetail(eventId: String): NavDirections =
                ActionVenueDetailsToEventDetail(eventId)
    }
}
