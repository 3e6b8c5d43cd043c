/*
 * Wraps Material's indeterminate circular progress indicator. It is coloured with the theme's
 * primary colour unless the caller passes another colour.
 */
package com.belrelia.sdk.ui.widgets

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun AXSProgressIndicator(modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.primary) {
    CircularProgressIndicator(modifier = modifier, color = color)
}
