package com.belrelia.sdk.ui.widgets

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

/**
 * A dialog with a title, a message, a confirming action and, when [dismissText] is given, a
 * dismissing one.
 */
@Composable
fun AxsAlertDialog(
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    dismissText: String? = null,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = title) },
        text = { Text(text = message) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(text = confirmText.uppercase()) }
        },
        dismissButton = dismissText?.let {
            { TextButton(onClick = onDismiss) { Text(text = it.uppercase()) } }
        },
    )
}
