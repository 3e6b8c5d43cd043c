/*
 * Draws one 8dp circle per page in a row, highlighting the one matching the pager's current page.
 * Because currentPage is read during composition, the highlight moves when the pager's current
 * page changes.
 */
package com.belrelia.sdk.ui.widgets.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A dot for each page, the current one highlighted.
 */
@Composable
fun AxsPagerIndicator(pagerState: PagerState, pageCount: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Dots come from pageCount, not from the pager, so a currentPage at or beyond pageCount
        // highlights no dot.
        repeat(pageCount) { page ->
            val color = if (page == pagerState.currentPage) {
                MaterialTheme.colors.primary
            } else {
                // Other dots use onSurface at 20% alpha, which fades them against the surface
                // behind.
                MaterialTheme.colors.onSurface.copy(alpha = 0.2f)
            }
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(color, CircleShape)
            )
        }
    }
}
