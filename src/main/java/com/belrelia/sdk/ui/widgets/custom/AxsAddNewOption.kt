/*
 * Draws a full-width row, tappable across its whole width, with a primary-coloured plus icon and a
 * subtitle in body1 placed 16 dp to its right. The clickable modifier comes before the vertical
 * padding, so the 12 dp above and below the content are part of the tap area.
 */
package com.belrelia.sdk.ui.widgets.custom

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The option at the end of a list that adds a new entry.
 */
@Composable
fun AxsAddNewOption(subtitle: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so accessibility services read only the subtitle.
        Icon(Icons.Filled.Add, contentDescription = null, tint = MaterialTheme.colors.primary)
        Text(
            text = subtitle,
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.primary,
        )
    }
}
