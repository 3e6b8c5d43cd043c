/*
 * Wraps one runtime permission in Compose state. The remembered state holds whether the permission
 * is granted and whether a request has finished, and a launcher registered on each composition
 * asks Android and reports back through onResult.
 */
package com.belrelia.sdk.ui.permissions

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import com.belrelia.sdk.ui.utils.findActivity

/**
 * A runtime [permission] as an [AxsPermissionState]: [isGranted] reads whether it is held; a request asks
 * Android for it where [isRequestNeeded], else only reads it again.
 */
@Composable
internal fun rememberRuntimePermissionState(
    permission: String,
    isRequestNeeded: () -> Boolean = { true },
    isGranted: (Context) -> Boolean,
): AxsPermissionState {
    val context = LocalContext.current
    // Created once per call site, so the context and the functions passed on the first composition
    // stay in use.
    val state = remember { RuntimePermissionState(context, permission, isRequestNeeded, isGranted) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        state.onResult(granted)
    }
    // Replaced on every composition so the state calls the launcher of the latest one.
    state.launcher = { launcher.launch(permission) }
    return state
}

private class RuntimePermissionState(
    private val context: Context,
    private val permission: String,
    private val isRequestNeeded: () -> Boolean,
    private val isGranted: (Context) -> Boolean,
) : AxsPermissionState {
    var launcher: () -> Unit = {}

    /**
     * Read once at creation; after that it changes only through onResult.
     */
    override var hasPermission by mutableStateOf(isGranted(context))
        private set
    override var permissionRequested by mutableStateOf(false)
        private set
    override val shouldShowRationale: Boolean
        get() = context.findActivity()?.let {
            ActivityCompat.shouldShowRequestPermissionRationale(it, permission)
        } ?: false

    override fun launchPermissionRequest() {
        if (isRequestNeeded()) {
            launcher()
        } else {
            // Without a system request, the grant is read again and reported as a finished
            // request.
            onResult(isGranted(context))
        }
    }

    fun onResult(granted: Boolean) {
        permissionRequested = true
        hasPermission = granted
    }
}
