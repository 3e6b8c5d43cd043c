/*
 * Exposes the app-wide navigation actions from this screen as its own directions, with each
 * function passing its arguments on to AppNavGraphDirections.
 */
package com.belrelia.android.ui.content.search.category.filters.date

import androidx.navigation.NavDirections
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.sdk.models.AXSInboxNotification

/**
 * The private constructor means these actions are reached only through the companion object.
 */
public class DatePickerFragmentDirections private constructor() {
  public companion object {
    public fun actionAxsGlobalToEventDetails(eventId: String): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToEventDetails(eventId)

    /**
     * Callers can pass just the URL, which leaves an empty title and no redirect URL.
     */
    public fun actionAxsGlobalToWebPage(
      url: String,
      title: String = "",
      appRedirectUrl: String? = null,
    ): NavDirections = AppNavGraphDirections.actionAxsGlobalToWebPage(url, title, appRedirectUrl)

    public fun actionAxsGlobalToNotificationInbox(): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToNotificationInbox()

    public fun actionAxsGlobalToNotificationDetails(inboxNotification: AXSInboxNotification):
        NavDirections = AppNavGraphDirections.actionAxsGlobalToNotificationDetails(inboxNotification)

    public fun actionAxsGlobalToUpcomingEvent(): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToUpcomingEvent()
  }
}
