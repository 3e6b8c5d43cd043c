/*
 * Shows a string resource as body2 text, resolving the resource id with stringResource during
 * composition, so it follows the current configuration.
 */
package com.belrelia.sdk.ui.widgets

import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * A paragraph of an alert's message.
 */
@Composable
fun AxsAlertBody(@StringRes text: Int, modifier: Modifier = Modifier) {
    Text(text = stringResource(text), modifier = modifier, style = MaterialTheme.typography.body2)
}
