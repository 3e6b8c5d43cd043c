package com.belrelia.sdk.notifications.state

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.core.app.NotificationManagerCompat
import com.belrelia.sdk.notifications.managers.NotificationPermissionManager
import com.belrelia.sdk.ui.permissions.AxsPermissionState
import com.belrelia.sdk.ui.permissions.rememberRuntimePermissionState

/**
 * The notification permission as an [AxsPermissionState]; below Android 13 there is nothing to
 * request and the state reports whether notifications are enabled.
 */
@Composable
fun rememberNotificationPermissionState(): AxsPermissionState =
    rememberRuntimePermissionState(
        Manifest.permission.POST_NOTIFICATIONS,
        isRequestNeeded = { NotificationPermissionManager.notificationPermissionRequired() },
    ) { NotificationManagerCompat.from(it).areNotificationsEnabled() }
