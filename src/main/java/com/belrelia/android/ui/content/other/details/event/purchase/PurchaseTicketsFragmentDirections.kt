/*
 * Navigation directions for this screen, each delegating to a matching global action of the app
 * graph.
 */
package com.belrelia.android.ui.content.other.details.event.purchase

import androidx.navigation.NavDirections
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.sdk.models.AXSInboxNotification

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class PurchaseTicketsFragmentDirections private constructor() {
  companion object {
    fun actionAxsGlobalToEventDetails(eventId: String): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToEventDetails(eventId)

    fun actionAxsGlobalToNotificationDetails(inboxNotification: AXSInboxNotification): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToNotificationDetails(inboxNotification)

    fun actionAxsGlobalToNotificationInbox(): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToNotificationInbox()

    fun actionAxsGlobalToUpcomingEvent(): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToUpcomingEvent()

    /**
     * The defaults, an empty title and a null redirect URL, are passed on unchanged.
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
