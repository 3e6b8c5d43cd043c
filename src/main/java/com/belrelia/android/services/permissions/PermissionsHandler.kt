/*
 * Lets a screen react to a permission once it is composed. PermissionHandler reads the wrapped
 * state and either reports a grant, reports a denial, or shows the caller's explanation. The
 * explanation is usually PermissionExplanation: a dialog whose button hides it and then starts the
 * system request. That request changes the state, which runs the check again.
 * rememberPermissionState builds the wrapper once per composition, and the previews render the
 * dialog with a fake state.
 */
package com.belrelia.android.services.permissions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belrelia.android.R
import com.belrelia.sdk.ui.permissions.AxsPermissionState
import com.belrelia.sdk.ui.widgets.AxsAlertDialog
import com.belrelia.sdk.ui.widgets.AxsPrimaryButton

@Composable
fun PermissionHandler(
    permission: AppPermissionState,
    onGranted: () -> Unit = {},
    onDenied: () -> Unit = {},
    explanation: @Composable (onDismiss: () -> Unit) -> Unit
) {

    // Starts hidden. Only the effect below sets it to true, and only the callback passed to
    // explanation sets it back to false.
    var explanationVisible by remember { mutableStateOf(false) }

    // Keyed on the two flags only, so the callbacks run again when one of those values changes,
    // not on every recomposition.
    LaunchedEffect(permission.hasPermission, permission.permissionRequested) {
        // Branch order matters: a grant wins even after a request. With hasPermission false and
        // permissionRequested false, the explanation shows; with false and true, onDenied runs.
        when {
            permission.hasPermission ->
                onGranted()
            !permission.permissionRequested ->
                explanationVisible = true
            else ->
                onDenied()
        }
    }

    if (explanationVisible) {
        // The content must call this lambda to hide itself, or it stays on screen.
        explanation {
            explanationVisible = false
        }
    }
}

/**
 * Uses remember with no keys, so the values from the first composition are kept; later changes to
 * any argument are ignored.
 */
@Composable
fun rememberPermissionState(
    state: AxsPermissionState,
    explanationTitle: String,
    explanationMessage: String,
) = remember {
    AppPermissionState(
        state = state,
        explanationTitle = explanationTitle,
        explanationMessage = explanationMessage
    )
}

@Composable
fun PermissionExplanation(
    state: AppPermissionState,
    dismiss: () -> Unit
) {
    AxsAlertDialog(
        explanationTitle = state.explanationTitle,
        explanationMessage = state.explanationMessage,
        dismissAction = {
            AxsPrimaryButton(
                text = stringResource(id = R.string.app_go_to_permissions),
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 8.dp)
                    .fillMaxWidth(),
                uppercase = true,
                onClick = {
                    dismiss()
                    state.state.launchPermissionRequest()
                })
        },
        onDismissAction = {}
    )
}

/**
 * Both previews build the same state, so they differ only in the theme the annotation applies.
 */
@ThemePreviews
@Composable
private fun PreviewDarkPermissionsAlert() {
    val state = AppPermissionState(
        state = PreviewAxsPermissionStateImpl(),
        explanationTitle = stringResource(id = R.string.discovery_permission_location_alert_title),
        explanationMessage = stringResource(id = R.string.discovery_permission_location_alert_message)
    )

    PermissionExplanation(
        state = state,
        dismiss = {}
    )
}

@ThemePreviews
@Composable
private fun PreviewLightPermissionsAlert() {
    val state = AppPermissionState(
        state = PreviewAxsPermissionStateImpl(),
        explanationTitle = stringResource(id = R.string.discovery_permission_location_alert_title),
        explanationMessage = stringResource(id = R.string.discovery_permission_location_alert_message)
    )

    PermissionExplanation(
        state = state,
        dismiss = {}
    )
}
