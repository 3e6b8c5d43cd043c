/*
 * Builds the navigation directions for the global actions of the app's nav graph. Each data class
 * pairs an action id with a Bundle holding its arguments, and the companion functions return them
 * typed as NavDirections. The Bundle is rebuilt from the stored properties each time it is read.
 * Actions that take no arguments use ActionOnlyNavDirections, which carries only the action id.
 */
package com.belrelia.android

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belrelia.sdk.models.AXSInboxNotification
import java.io.Serializable

@Suppress("ClassName", "ArrayInDataClass")
class AppNavGraphDirections private constructor() {
    data class ActionAxsGlobalToWebPage(
        val url: String,
        val title: String = "",
        val appRedirectUrl: String? = null
    ) : NavDirections {
        /**
         * A new Bundle is built on every read. Its keys must match the argument names the
         * destination reads. When no redirect is given, appRedirectUrl is stored under its key as
         * null, and title defaults to an empty string.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("url", url)
            putString("title", title)
            putString("appRedirectUrl", appRedirectUrl)
        }

        override val actionId: Int = R.id.action_axs_global_to_web_page
    }

    data class ActionAxsGlobalToEventDetails(
        val eventId: String
    ) : NavDirections {
        override val arguments: Bundle get() = Bundle().apply {
            putString("eventId", eventId)
        }

        override val actionId: Int = R.id.action_axs_global_to_event_details
    }

    data class ActionAxsGlobalToNotificationDetails(
        val inboxNotification: AXSInboxNotification
    ) : NavDirections {
        override val arguments: Bundle get() = Bundle().apply {
            // The check is made on the class, not the instance. If AXSInboxNotification implements
            // Parcelable, it is stored as a Parcelable. Failing that, it is stored as a
            // Serializable if it implements that. Otherwise, reading arguments throws
            // UnsupportedOperationException rather than building the action.
            if (Parcelable::class.java.isAssignableFrom(AXSInboxNotification::class.java)) {
                this.putParcelable("inboxNotification", this@ActionAxsGlobalToNotificationDetails.inboxNotification as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AXSInboxNotification::class.java)) {
                this.putSerializable("inboxNotification", this@ActionAxsGlobalToNotificationDetails.inboxNotification as Serializable)
            } else {
                throw UnsupportedOperationException(AXSInboxNotification::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

        override val actionId: Int = R.id.action_axs_global_to_notification_details
    }

    companion object {
        // Type-safe methods
        fun actionAxsGlobalToWebPage(
            url: String,
            title: String = "",
            appRedirectUrl: String? = null
        ): NavDirections = ActionAxsGlobalToWebPage(url, title, appRedirectUrl)

        fun actionAxsGlobalToEventDetails(eventId:String): NavDirections =
            ActionAxsGlobalToEventDetails(eventId)


        fun actionAxsGlobalToNotificationDetails(
            inboxNotification: AXSInboxNotification
        ): NavDirections = ActionAxsGlobalToNotificationDetails(inboxNotification)

        /**
         * These actions have no arguments, so only the action id is passed.
         */
        fun actionAxsGlobalToNotificationInbox(): NavDirections = ActionOnlyNavDirections(R.id.action_axs_global_to_notification_inbox)

        fun actionAxsGlobalToUpcomingEvent(): NavDirections = ActionOnlyNavDirections(R.id.action_axs_global_to_upcoming_event)
    }
}
