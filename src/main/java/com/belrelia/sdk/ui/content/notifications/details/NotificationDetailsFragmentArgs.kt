/*
 * Passes a notification id between screens as a navigation argument: toBundle stores it under the
 * "notificationId" key and fromBundle reads that same key back, so both must use one spelling.
 */
package com.belrelia.sdk.ui.content.notifications.details

import android.os.Bundle
import androidx.navigation.NavArgs

data class NotificationDetailsFragmentArgs(
    val notificationId: String
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("notificationId", notificationId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationDetailsFragmentArgs {
            bundle.classLoader = NotificationDetailsFragmentArgs::class.java.classLoader
            // A missing key and a key holding null both throw IllegalArgumentException, so any
            // returned args always carry a non-null id.
            val notificationId = if (bundle.containsKey("notificationId")) {
                bundle.getString("notificationId") ?: throw IllegalArgumentException("Argument \"notificationId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"notificationId\" is missing and does not have an android:defaultValue")
            }
            return NotificationDetailsFragmentArgs(notificationId)
        }
    }
}
