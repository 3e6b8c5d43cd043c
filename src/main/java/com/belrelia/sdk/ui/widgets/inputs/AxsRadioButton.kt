/*
 * Draws a radio button beside a body-style label and an optional caption subtitle. The full-width
 * row is the only click target and is marked with the radio-button role for accessibility
 * services.
 */
package com.belrelia.sdk.ui.widgets.inputs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * A radio button with its label (and an optional subtitle); the whole row selects it.
 */
@Composable
fun AxsRadioButton(
    selected: Boolean,
    label: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .selectable(selected = selected, enabled = enabled, role = Role.RadioButton, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onClick is null, so the button itself takes no clicks and a tap anywhere in the row, the
        // button included, reaches the row's selectable handler once. Passing enabled to both the
        // row and the button greys them out and disables them together.
        RadioButton(selected = selected, onClick = null, enabled = enabled)
        Column {
            Text(text = label, style = MaterialTheme.typography.body1)
            if (subtitle != null) {
                Text(text = subtitle, style = MaterialTheme.typography.caption)
            }
        }
    }
}
