/*
 * A preview state that is never granted, never requested and has no rationale; asking for the
 * permission does nothing.
 */
package com.belrelia.android.services.permissions

import com.belrelia.sdk.ui.permissions.AxsPermissionState

class PreviewAxsPermissionStateImpl : AxsPermissionState {
    override val hasPermission: Boolean = false
    override val permissionRequested: Boolean = false
    override val shouldShowRationale: Boolean = false
    override fun launchPermissionRequest() {}
}
