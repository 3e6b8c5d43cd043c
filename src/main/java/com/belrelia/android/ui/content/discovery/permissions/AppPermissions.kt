/*
 * Walks the user through two runtime permission prompts in order, location then notifications, and
 * reports each outcome through its callback. A Boolean flow starts the sequence, and remembered
 * step state moves it forward. Each prompt moves on whether it is granted or denied, so only one
 * PermissionHandler is composed at a time.
 */
package com.belrelia.android.ui.content.discovery.permissions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource

import com.belrelia.android.R
import com.belrelia.android.services.permissions.PermissionExplanation
import com.belrelia.android.services.permissions.PermissionHandler
import com.belrelia.android.services.permissions.rememberPermissionState
import com.belrelia.sdk.location.state.rememberLocationPermissionState
import com.belrelia.sdk.notifications.state.rememberNotificationPermissionState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * The order is Idle, Location, Notification, Ready, and no step is skipped.
 */
private enum class Step { Idle, Location, Notification, Ready }

@Composable
fun AppPermissionsHandler(
    permissionsRequired: Flow<Boolean>,
    onLocationResult: (granted: Boolean) -> Unit = {},
    onNotificationResult: (granted: Boolean) -> Unit = {},
) {
    // Kept across recompositions but reset to Idle if this composable leaves composition and
    // returns.
    var step by remember { mutableStateOf(Step.Idle) }

    // Start asking for permissions (location first, then notifications) once they are required.
    LaunchedEffect(Unit) {
        // A false value leaves the step unchanged. A later true restarts at Location even after
        // Ready, so both prompts run again.
        permissionsRequired.collectLatest { required ->
            if (required) step = Step.Location
        }
    }

    // Both states are built on every composition, whatever the current step, so each prompt is
    // ready before its step is reached.
    val locationState = rememberPermissionState(
        state = rememberLocationPermissionState(),
        explanationTitle = stringResource(R.string.discovery_permission_location_alert_title),
        explanationMessage = stringResource(R.string.discovery_permission_location_alert_message),
    )

    val notificationState = rememberPermissionState(
        state = rememberNotificationPermissionState(),
        explanationTitle = stringResource(R.string.discovery_permission_notification_alert_title),
        explanationMessage = stringResource(R.string.discovery_permission_notification_alert_message),
    )

    // Changing step removes the current handler from composition and composes the next one.
    when (step) {
        Step.Idle -> Unit
        // A denial still advances to Notification, so a refused location does not block the
        // notification request.
        Step.Location -> {
            PermissionHandler(
                permission = locationState,
                onGranted = {
                    onLocationResult(true)
                    step = Step.Notification
                },
                onDenied = {
                    onLocationResult(false)
                    step = Step.Notification
                },
                explanation = { dismiss ->
                    PermissionExplanation(
                        state = locationState,
                        dismiss = dismiss,
                    )
                },
            )
        }

        Step.Notification -> {
            PermissionHandler(
                permission = notificationState,
                onGranted = {
                    onNotificationResult(true)
                    step = Step.Ready
                },
                onDenied = {
                    onNotificationResult(false)
                    step = Step.Ready
                },
                explanation = { dismiss ->
                    PermissionExplanation(
                        state = notificationState,
                        dismiss = dismiss,
                    )
                },
            )
        }
        // Nothing is composed here, and the step stays at Ready until the flow emits true again.
        Step.Ready -> Unit
    }
}
