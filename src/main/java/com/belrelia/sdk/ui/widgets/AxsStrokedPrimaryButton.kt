/*
 * Draws an outlined button of fixed 48 dp height with a 1 dp border and a transparent background.
 * The border and the content share one colour, by default the theme's primary.
 */
package com.belrelia.sdk.ui.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * An outlined button whose border and text take [color], its text led by [leadingIcon] where given.
 */
@Composable
fun AxsStrokedPrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    enabled: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        enabled = enabled,
        border = BorderStroke(1.dp, color),
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent, contentColor = color),
    ) {
        // When an icon is given, an 8 dp spacer follows it before the uppercased label; without
        // one, the label stands alone.
        leadingIcon?.let { it(); Spacer(Modifier.width(8.dp)) }
        Text(text = text.uppercase())
    }
}
