/*
 * Lays out a scrollable column for a bottom sheet: a title, then one entry per option drawn by the
 * caller's option lambda. That lambda receives each item and a full-width modifier to apply. No
 * selection state is held here, so choosing and dismissing depend entirely on what option draws.
 */
package com.belrelia.sdk.ui.widgets.custom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The content of a bottom sheet that offers [options] under a [title], each drawn by [option].
 */
@Composable
fun <T> AxsOptionsSheet(
    options: List<T>,
    title: String,
    modifier: Modifier = Modifier,
    option: @Composable (T, Modifier) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        Text(text = title, style = MaterialTheme.typography.h6, modifier = Modifier.padding(bottom = 8.dp))
        // Options are emitted in list order without keys, and an empty list leaves only the title.
        options.forEach { option(it, Modifier.fillMaxWidth()) }
    }
}
