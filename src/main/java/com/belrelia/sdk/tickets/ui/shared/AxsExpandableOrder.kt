package com.belrelia.sdk.tickets.ui.shared

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * An order's card: [expandableContent] (the event) is always shown, the rows of its [tickets] only
 * when [isExpanded]; a tap calls [onCardClick]. A card with errors is outlined in the error colour.
 */
@ExperimentalMaterialApi
@Composable
fun <T> AxsExpandableOrder(
    modifier: Modifier = Modifier,
    tickets: List<T>,
    isExpanded: Boolean,
    hasErrors: Boolean,
    onCardClick: () -> Unit,
    expandableContent: @Composable () -> Unit,
    children: @Composable (T) -> Unit,
) {
    Card(
        onClick = onCardClick,
        modifier = modifier.fillMaxWidth(),
        border = if (hasErrors) BorderStroke(1.dp, MaterialTheme.colors.error) else null,
    ) {
        Column {
            expandableContent()
            if (isExpanded) {
                tickets.forEach { children(it) }
            }
        }
    }
}
