package com.belrelia.sdk.notifications.state

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.belrelia.sdk.notifications.managers.NotificationPermissionManager
import com.belrelia.sdk.ui.permissions.AxsPermissionState

/**
 * The notification permission as an [AxsPermissionState]; below Android 13 there is nothing to
 * request and the state reports whether notifications are enabled.
 */
@Composable
fun rememberNotificationPermissionState(): AxsPermissionState {
    val context = LocalContext.current
    val state = remember { NotificationPermissionState(context) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        state.onResult(granted)
    }
    state.launcher = { launcher.launch(Manifest.permission.POST_NOTIFICATIONS) }
    return state
}

private class NotificationPermissionState(private val context: Context) : AxsPermissionState {
    var launcher: () -> Unit = {}

    override var hasPermission by mutableStateOf(NotificationManagerCompat.from(context).areNotificationsEnabled())
        private set
    override var permissionRequested by mutableStateOf(false)
        private set
    override val shouldShowRationale: Boolean
        get() = context.findActivity()?.let {
            ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.POST_NOTIFICATIONS)
        } ?: false

    override fun launchPermissionRequest() {
        if (NotificationPermissionManager.notificationPermissionRequired()) {
            launcher()
        } else {
            onResult(NotificationManagerCompat.from(context).areNotificationsEnabled())
        }
    }

    fun onResult(granted: Boolean) {
        permissionRequested = true
        hasPermission = granted
    }
}

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
