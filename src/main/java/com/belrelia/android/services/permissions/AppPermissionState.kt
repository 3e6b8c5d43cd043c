package com.belrelia.android.services.permissions

import com.belrelia.sdk.ui.permissions.AxsPermissionState

data class AppPermissionState(
    val state: AxsPermissionState,
    val explanationTitle: String,
    val explanationMessage: String
) {
    /**
     * Mirrors the wrapped state and is read fresh on each access.
     */
    val hasPermission: Boolean
        get() = state.hasPermission

    // Reported as requested once the permission has been asked for, whether or not the system
    // would still show a rationale.
    val permissionRequested: Boolean
        get() = state.permissionRequested
}
