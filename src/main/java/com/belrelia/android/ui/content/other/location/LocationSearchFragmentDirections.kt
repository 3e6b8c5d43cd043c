/*
 * Gives the location search screen the same global navigation actions, each forwarding its
 * arguments unchanged to AppNavGraphDirections.
 */
package com.belrelia.android.ui.content.other.location

import androidx.navigation.NavDirections
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.sdk.models.AXSInboxNotification

/**
 * The private constructor leaves the companion functions as the only way in.
 */
class LocationSearchFragmentDirections private constructor() {
    companion object {
        fun actionAxsGlobalToEventDetails(eventId: String): NavDirections =
                AppNavGraphDirections.actionAxsGlobalToEventDetails(eventId)

        fun actionAxsGlobalToNotificationDetails(inboxNotification: AXSInboxNotification):
                NavDirections = AppNavGraphDirections.actionAxsGlobalToNotificationDetails(inboxNotification)

        fun actionAxsGlobalToUpcomingEvent(): NavDirections =
                AppNavGraphDirections.actionAxsGlobalToUpcomingEvent()

        fun actionAxsGlobalToNotificationInbox(): NavDirections =
                AppNavGraphDirections.actionAxsGlobalToNotificationInbox()

        /**
         * Callers that pass only url get the default title and a null appRedirectUrl.
         */
        fun actionAxsGlobalToWebPage(
            url: String,
            title: String = "",
            appRedirectUrl: String? = null
        ): NavDirections = AppNavGraphDirections.actionAxsGlobalToWebPage(url, title, appRedirectUrl)
    }
}
