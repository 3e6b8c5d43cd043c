/*
 * Gives the notification details screen its navigation actions by passing each call straight to
 * the app-wide AppNavGraphDirections. From here it can reach event details, another notification's
 * details, upcoming events, the inbox or a web page through the same global actions. Each function
 * returns a NavDirections object for navigation.
 */
package com.belrelia.android.ui.content.other.inbox.details

import androidx.navigation.NavDirections
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.sdk.models.AXSInboxNotification

/**
 * The private constructor means only the companion functions can be used.
 */
class NotificationInboxDetailsFragmentDirections private constructor() {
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
         * Only url is required; the title and appRedirectUrl defaults are forwarded unchanged to
         * the global action.
         */
        fun actionAxsGlobalToWebPage(
            url: String,
            title: String = "",
            appRedirectUrl: String? = null
        ): NavDirections = AppNavGraphDirections.actionAxsGlobalToWebPage(url, title, appRedirectUrl)
    }
}
