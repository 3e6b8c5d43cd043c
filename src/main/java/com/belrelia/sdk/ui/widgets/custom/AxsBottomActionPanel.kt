/*
 * Gives screens a bottom panel: an elevated, full-width Surface holding any content. A second
 * overload puts a single AxsLoadingButton inside it with 16dp padding. That overload only forwards
 * text, loading, enabled and click to the button, and its colour and modifier to the content
 * overload.
 */
package com.belrelia.sdk.ui.widgets.custom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.ui.widgets.AxsLoadingButton

/**
 * The panel at the bottom of a screen with its main action.
 */
@Composable
fun AxsBottomActionPanel(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
) {
    AxsBottomActionPanel(modifier = modifier, backgroundColor = backgroundColor) {
        Box(modifier = Modifier.padding(16.dp)) {
            // isEnabled and isLoading are passed separately, and how they combine is left to
            // AxsLoadingButton.
            AxsLoadingButton(text = text, isLoading = isLoading, enabled = isEnabled, onClick = onClick)
        }
    }
}

/**
 * The panel at the bottom of a screen, holding the given actions.
 */
@Composable
fun AxsBottomActionPanel(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    content: @Composable () -> Unit,
) {
    // fillMaxWidth is chained after the caller's modifier, so the panel spans the available width
    // even when the caller passes none.
    Surface(modifier = modifier.fillMaxWidth(), color = backgroundColor, elevation = 8.dp, content = content)
}
