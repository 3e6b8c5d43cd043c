/*
 * Places a Material checkbox and the caller's content side by side in one Row. The checked colour
 * comes from the theme's primary colour, and enabled only affects the checkbox.
 */
package com.belrelia.sdk.ui.widgets.inputs

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A checkbox followed by its label [content].
 */
@Composable
fun AxsCheckbox(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    content: @Composable RowScope.() -> Unit,
) {
    // Only the checkbox reacts to taps. The content is not clickable, so tapping the label does
    // not toggle the value.
    Row(modifier = modifier, verticalAlignment = verticalAlignment) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.primary),
        )
        content()
    }
}
