/*
 * Builds the navigation actions that lead out of the notification inbox: one goes to the auth
 * screen with an AuthMode, and one goes to a notification's details with its id. Each
 * NavDirections pairs a fixed action resource id with an arguments Bundle that is built fresh on
 * every read. The companion functions are the entry points that construct them.
 */
package com.belrelia.sdk.ui.content.notifications

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.auth.AuthMode

import java.io.Serializable

class NotificationInboxFragmentDirections private constructor() {

    data class ActionAxsNotificationsToAuth(val mode: AuthMode = AuthMode.SignIn) : NavDirections {
        override val actionId: Int = R.id.action_axs_notifications_to_auth

        override val arguments: Bundle get() {
            val result = Bundle()
            // The mode is stored under the key "mode" as a Parcelable if AuthMode implements
            // Parcelable, otherwise as a Serializable. If it is neither, the Bundle stays empty.
            if (Parcelable::class.java.isAssignableFrom(AuthMode::class.java)) {
                result.putParcelable("mode", this.mode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AuthMode::class.java)) {
                result.putSerializable("mode", this.mode as Serializable)
            }
            return result
        }
    }

    data class ActionAxsNotificationsToNotificationDetails(val notificationId: String) : NavDirections {
        override val actionId: Int = R.id.action_axs_notifications_to_notification_details

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("notificationId", this.notificationId)
            return result
        }
    }

    companion object {
        fun actionAxsNotificationsToAuth(mode: AuthMode = AuthMode.SignIn): NavDirections =
                ActionAxsNotificationsToAuth(mode)

        fun actionAxsNotificationsToNotificationDetails(notificationId: String): NavDirections =
                ActionAxsNotificationsToNotificationDetails(notificationId)
    }
}
