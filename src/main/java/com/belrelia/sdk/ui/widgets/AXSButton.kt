/*
 * Draws a Material text button whose content is a 20 dp icon followed by the label, kept 8 dp
 * apart by start padding on the text.
 */
package com.belrelia.sdk.ui.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * A text button led by an icon.
 */
@Composable
fun AXSButton(text: String, icon: Painter, modifier: Modifier = Modifier, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = modifier) {
        // With contentDescription null, accessibility services announce only the label.
        Icon(painter = icon, contentDescription = null, modifier = Modifier.size(20.dp))
        Text(text = text, modifier = Modifier.padding(start = 8.dp))
    }
}
