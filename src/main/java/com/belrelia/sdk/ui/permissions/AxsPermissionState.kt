package com.belrelia.sdk.ui.permissions

/**
 * The state of a runtime permission, and the request for it.
 */
interface AxsPermissionState {
    val hasPermission: Boolean
    val permissionRequested: Boolean
    val shouldShowRationale: Boolean
    fun launchPermissionRequest()
}
