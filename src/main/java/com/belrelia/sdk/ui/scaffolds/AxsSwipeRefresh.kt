/*
 * Wraps content in a pull-to-refresh box. The pullRefresh modifier turns a downward drag into a
 * call to onRefresh, and the caller's refreshing flag alone decides whether the indicator stays
 * shown.
 */
package com.belrelia.sdk.ui.scaffolds

import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Pulling [content] down calls [onRefresh]; the indicator shows while [refreshing].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AxsSwipeRefresh(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val state = rememberPullRefreshState(refreshing, onRefresh)
    Box(modifier = modifier.pullRefresh(state)) {
        content()
        // Placed after content so it draws on top, centred at the top edge.
        PullRefreshIndicator(refreshing, state, Modifier.align(Alignment.TopCenter))
    }
}
