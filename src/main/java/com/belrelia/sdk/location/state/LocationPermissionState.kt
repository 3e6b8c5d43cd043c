package com.belrelia.sdk.location.state

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import com.belrelia.sdk.ui.permissions.AxsPermissionState
import com.belrelia.sdk.ui.permissions.rememberRuntimePermissionState

/**
 * The fine location permission as an [AxsPermissionState], as the notification permission's state
 * is: granted or not, asked for or not, and its request.
 */
@Composable
fun rememberLocationPermissionState(): AxsPermissionState =
    rememberRuntimePermissionState(Manifest.permission.ACCESS_FINE_LOCATION) {
        ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
