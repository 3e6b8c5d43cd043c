/*
 * Shows text, in the theme's primary colour by default, that runs onClick when tapped. With
 * enabled false, the clickable modifier ignores taps, but the text looks the same.
 */
package com.belrelia.sdk.ui.widgets

import androidx.compose.foundation.clickable
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * A tappable line of text.
 */
@Composable
fun LinkText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = MaterialTheme.colors.primary,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Text(
        text = text,
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        style = style,
        color = color,
    )
}
