/*
 * Lists the navigation actions available from this screen. Each one forwards its arguments
 * unchanged to the app-wide AppNavGraphDirections. The private constructor leaves the companion
 * functions as the only entry points.
 */
package com.belrelia.android.ui.content.other.details.event.vaccination

import androidx.navigation.NavDirections
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.sdk.models.AXSInboxNotification

class VaccinationConsentFragmentDirections private constructor() {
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
     * Title defaults to an empty string and appRedirectUrl to null, so callers can pass just the
     * URL, as the fragment does.
     */
    fun actionAxsGlobalToWebPage(
        url: String,
        title: String = "",
        appRedirectUrl: String? = null
    ): NavDirections = AppNavGraphDirections.actionAxsGlobalToWebPage(url, title, appRedirectUrl)
  }
}
