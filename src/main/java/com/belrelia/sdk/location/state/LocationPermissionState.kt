package com.belrelia.sdk.location.state

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.belrelia.sdk.ui.permissions.AxsPermissionState

/**
 * The fine location permission as an [AxsPermissionState], as the notification permission's state
 * is: granted or not, asked for or not, and its request.
 */
@Composable
fun rememberLocationPermissionState(): AxsPermissionState {
    val context = LocalContext.current
    val state = remember { LocationPermissionState(context) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        state.onResult(granted)
    }
    state.launcher = { launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION) }
    return state
}

private class LocationPermissionState(private val context: Context) : AxsPermissionState {
    var launcher: () -> Unit = {}

    override var hasPermission by mutableStateOf(
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    )
        private set
    override var permissionRequested by mutableStateOf(false)
        private set
    override val shouldShowRationale: Boolean
        get() = context.findActivity()?.let {
            ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.ACCESS_FINE_LOCATION)
        } ?: false

    override fun launchPermissionRequest() = launcher()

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
