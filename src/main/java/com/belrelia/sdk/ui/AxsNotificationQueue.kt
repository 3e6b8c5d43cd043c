package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.base.AxsAppNotification
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Notifications that screens send for the app's host to show, so that they outlive the screen
 * (e.g. a toast shown as the screen closes).
 */
class AxsNotificationQueue {

    private val _notifications = MutableSharedFlow<AxsAppNotification>(extraBufferCapacity = 16)

    val notifications: SharedFlow<AxsAppNotification> = _notifications.asSharedFlow()

    suspend fun send(notification: AxsAppNotification) {
        _notifications.emit(notification)
    }
}
