/*
 * Builds the NavDirections used to leave the rescheduled-events screen: one local action carrying
 * an event id, one local action without arguments, and five that forward to the app-wide graph's
 * directions. The class cannot be instantiated, so callers go through the companion functions, and
 * a NavController reads actionId and arguments from the returned object.
 */
package com.belrelia.android.ui.content.other.rescheduled

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.android.R
import com.belrelia.sdk.models.AXSInboxNotification

class RescheduledEventsFragmentDirections private constructor() {
    /**
     * Being a data class, two instances with the same eventId compare equal.
     */
    data class ActionRescheduledEventsToEventDetails(
        val eventId: String
    ) : NavDirections {
        override val actionId: Int
                = R.id.action_rescheduled_events_to_event_details

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("eventId", this.eventId)
                return result
            }
    }

    companion object {
        fun actionRescheduledEventsToEventDetails(eventId: String): NavDirections =
                ActionRescheduledEventsToEventDetails(eventId)

        /**
         * With no arguments, the returned directions give an empty arguments bundle.
         */
        fun actionRescheduledEventsToLocationSearch(): NavDirections =
                ActionOnlyNavDirections(R.id.action_rescheduled_events_to_location_search)

        /**
         * The action id and arguments come from the global graph directions, not from this
         * screen's own actions.
         */
        fun actionAxsGlobalToEventDetails(eventId: String): NavDirections =
                AppNavGraphDirections.actionAxsGlobalToEventDetails(eventId)

        fun actionAxsGlobalToNotificationDetails(inboxNotification: AXSInboxNotification):
                NavDirections = AppNavGraphDirections.actionAxsGlobalToNotificationDetails(
                        inboxNotification
                )

        fun actionAxsGlobalToNotificationInbox(): NavDirections =
                AppNavGraphDirections.actionAxsGlobalToNotificationInbox()

        fun actionAxsGlobalToUpcomingEvent(): NavDirections =
                AppNavGraphDirections.actionAxsGlobalToUpcomingEvent()

        /**
         * title defaults to an empty string and appRedirectUrl to null; both are forwarded
         * unchanged.
         */
        fun actionAxsGlobalToWebPage(
            url: String,
            title: String = "",
            appRedirectUrl: String? = null
        ): NavDirections = AppNavGraphDirections.actionAxsGlobalToWebPage(
                url,
                title,
                appRedirectUrl
        )
    }
}
