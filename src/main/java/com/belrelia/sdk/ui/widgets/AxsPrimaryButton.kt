/*
 * Provides two Material buttons of the same 48 dp height that fill the available width. One is a
 * plain main action. The other swaps its label for a spinner while loading and ignores taps during
 * that time.
 */
package com.belrelia.sdk.ui.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared by both buttons so they have the same height.
 */
private val BUTTON_HEIGHT = 48.dp

/**
 * The screen's main action.
 */
@Composable
fun AxsPrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    uppercase: Boolean = true,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(BUTTON_HEIGHT),
        enabled = enabled,
    ) {
        // Passing uppercase = false keeps the caller's casing; the loading button always
        // uppercases.
        Text(text = if (uppercase) text.uppercase() else text)
    }
}

/**
 * A primary button that shows a progress indicator instead of its text, and takes no taps, while
 * [isLoading].
 */
@Composable
fun AxsLoadingButton(
    text: String,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Button(
        onClick = { if (!isLoading) onClick() },
        modifier = modifier
            .fillMaxWidth()
            .height(BUTTON_HEIGHT),
        enabled = enabled,
    ) {
        Box(contentAlignment = Alignment.Center) {
            if (isLoading) {
                // LocalContentColor is the colour the Button gives its content, so the spinner
                // matches the label it replaces.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = LocalContentColor.current,
                    strokeWidth = 2.dp,
                )
            } else {
                Text(text = text.uppercase())
            }
        }
    }
}
