/*
 * Provides an expandable section. A clickable header row toggles a saved expanded flag, and the
 * content below animates in and out with it. Each call keeps its own flag, starting false.
 */
package com.belrelia.sdk.ui.widgets.custom

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A section whose [content] opens and closes when its [header] is tapped; it starts closed.
 */
@Composable
fun AxsCollapsingSection(
    header: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // rememberSaveable keeps the open or closed state across configuration changes.
    var expanded by rememberSaveable { mutableStateOf(false) }
    Column(modifier = modifier.fillMaxWidth()) {
        // clickable comes before padding, so the whole row, padding included, is the tap target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = header,
        )
        // AnimatedVisibility drops the content from composition once the exit finishes, so state
        // held inside content is lost when the section closes.
        AnimatedVisibility(visible = expanded) {
            content()
        }
    }
}
