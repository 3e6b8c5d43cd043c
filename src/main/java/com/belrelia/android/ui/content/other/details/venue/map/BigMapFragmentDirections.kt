/*
 * Lists the app-wide navigation actions reachable from the map screen. Each one passes its
 * arguments unchanged to the matching AppNavGraphDirections action. The private constructor means
 * only the companion functions can be used.
 */
package com.belrelia.android.ui.content.other.details.venue.map

import androidx.navigation.NavDirections
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.sdk.models.AXSInboxNotification

class BigMapFragmentDirections private constructor() {
    companion object {
        fun actionAxsGlobalToEventDetails(eventId: String): NavDirections =
            AppNavGraphDirections.actionAxsGlobalToEventDetails(eventId)
        
        fun actionAxsGlobalToNotificationDetails(inboxNotification: AXSInboxNotification):
                NavDirections =
            AppNavGraphDirections.actionAxsGlobalToNotificationDetails(inboxNotification)
        
        fun actionAxsGlobalToNotificationInbox(): NavDirections =
            AppNavGraphDirections.actionAxsGlobalToNotificationInbox()
        
        fun actionAxsGlobalToUpcomingEvent(): NavDirections =
            AppNavGraphDirections.actionAxsGlobalToUpcomingEvent()
        
        /**
         * Callers may leave out title and appRedirectUrl, and the defaults declared here are what
         * get forwarded to the web page action.
         */
        fun actionAxsGlobalToWebPage(
            url: String,
            title: String = "",
            appRedirectUrl: String? = null
        ): NavDirections = AppNavGraphDirections.actionAxsGlobalToWebPage(url, title,
                appRedirectUrl)
    }
}
