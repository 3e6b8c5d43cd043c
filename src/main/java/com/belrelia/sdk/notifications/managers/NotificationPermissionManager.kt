package com.belrelia.sdk.notifications.managers

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the app may post notifications, read when the manager is made.
 */
class NotificationPermissionManager(private val context: Context) {

    private val granted = MutableStateFlow(isGranted())
    val notificationPermissionGranted: StateFlow<Boolean> = granted.asStateFlow()

    private fun isGranted() = NotificationManagerCompat.from(context).areNotificationsEnabled()

    companion object {
        /**
         * Posting notifications is a runtime permission from Android 13 on.
         */
        fun notificationPermissionRequired() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
