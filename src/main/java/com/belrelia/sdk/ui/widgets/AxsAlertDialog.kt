package com.belrelia.sdk.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A dialog with a title (none when null), a message, a confirming action and, when [dismissText]
 * is given, a dismissing one.
 */
@Composable
fun AxsAlertDialog(
    title: String?,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    dismissText: String? = null,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title?.let { { Text(text = it) } },
        text = { Text(text = message) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(text = confirmText.uppercase()) }
        },
        dismissButton = dismissText?.let {
            { TextButton(onClick = onDismiss) { Text(text = it.uppercase()) } }
        },
    )
}

/**
 * A dialog with a title, a body of paragraphs (each its own composable), a confirming action and
 * [cancel] for its dismissal.
 */
@Composable
fun AxsAlertDialog(
    title: String,
    body: List<@Composable () -> Unit>,
    confirmText: String,
    confirm: () -> Unit,
    cancel: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = cancel,
        title = { Text(text = title) },
        text = { Column(verticalArrangement = Arrangement.spacedBy(8.dp)) { body.forEach { it() } } },
        confirmButton = {
            TextButton(onClick = confirm) { Text(text = confirmText.uppercase()) }
        },
    )
}

/**
 * A dialog with an explanation's title and message whose only action is [dismissAction]'s own
 * button; [onDismissAction] runs when it is dismissed outside that button.
 */
@Composable
fun AxsAlertDialog(
    explanationTitle: String,
    explanationMessage: String,
    dismissAction: @Composable () -> Unit,
    onDismissAction: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissAction,
        title = { Text(text = explanationTitle) },
        text = { Text(text = explanationMessage) },
        confirmButton = dismissAction,
    )
}

/**
 * A dialog of string resources: an optional title, a body, a confirming action and, when
 * [showRejectCta] is set, a rejecting one; dismissing the dialog rejects it.
 */
@Composable
fun AxsAlertDialog(
    titleResId: Int?,
    bodyResId: Int,
    positiveCtaResId: Int,
    negativeCtaResId: Int,
    showRejectCta: Boolean,
    onPositiveButtonClicked: () -> Unit,
    onNegativeButtonClicked: () -> Unit,
) {
    AxsAlertDialog(
        title = titleResId?.let { stringResource(it) },
        message = stringResource(bodyResId),
        confirmText = stringResource(positiveCtaResId),
        onConfirm = onPositiveButtonClicked,
        onDismiss = onNegativeButtonClicked,
        dismissText = if (showRejectCta) stringResource(negativeCtaResId) else null,
    )
}

/**
 * A dialog of a string resource title and message whose actions are the given buttons
 * ([confirmText], [dismissText]); [onDismiss] is called when it is dismissed.
 */
@Composable
fun AxsAlertDialog(
    title: Int,
    message: Int,
    confirmText: @Composable () -> Unit,
    dismissText: @Composable () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = stringResource(title)) },
        text = { Text(text = stringResource(message)) },
        confirmButton = confirmText,
        dismissButton = dismissText,
    )
}
