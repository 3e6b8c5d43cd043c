/*
 * Builds the navigation actions available from the notification inbox. The global actions just
 * forward to AppNavGraphDirections. The inbox-to-details action is a local data class that packs
 * the chosen notification into a Bundle when navigation reads its arguments.
 */
package com.belrelia.android.ui.content.other.inbox

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.android.R
import com.belrelia.sdk.models.AXSInboxNotification
import java.io.Serializable

class NotificationInboxFragmentDirections private constructor() {
  companion object {
    /**
     * The optional title defaults to an empty string and appRedirectUrl defaults to null, and both
     * are passed through unchanged.
     */
    fun actionAxsGlobalToWebPage(
      url: String,
      title: String = "",
      appRedirectUrl: String? = null
    ): NavDirections = AppNavGraphDirections.actionAxsGlobalToWebPage(url, title,
        appRedirectUrl)

    fun actionAxsGlobalToEventDetails(eventId: String): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToEventDetails(eventId)

    fun actionAxsGlobalToNotificationDetails(inboxNotification: AXSInboxNotification):
        NavDirections = AppNavGraphDirections.actionAxsGlobalToNotificationDetails(inboxNotification)

    fun actionAxsGlobalToNotificationInbox(): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToNotificationInbox()

    fun actionAxsGlobalToUpcomingEvent(): NavDirections =
        AppNavGraphDirections.actionAxsGlobalToUpcomingEvent()

    fun actionNotificationInboxToNotificationDetails(inboxNotification: AXSInboxNotification):
        NavDirections = ActionNotificationInboxToNotificationDetails(inboxNotification)
  }

  data class ActionNotificationInboxToNotificationDetails(
    val inboxNotification: AXSInboxNotification
  ) : NavDirections {
    override val actionId: Int = R.id.action_notification_inbox_to_notification_details

    /**
     * Builds a fresh Bundle on each read and stores the notification under the key
     * inboxNotification.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs at runtime: Parcelable is tried first and Serializable second. A
        // type that is neither makes reading the arguments throw UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(AXSInboxNotification::class.java)) {
          result.putParcelable("inboxNotification", this.inboxNotification as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AXSInboxNotification::class.java)) {
          result.putSerializable("inboxNotification", this.inboxNotification as Serializable)
        } else {
          throw UnsupportedOperationException(AXSInboxNotification::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
