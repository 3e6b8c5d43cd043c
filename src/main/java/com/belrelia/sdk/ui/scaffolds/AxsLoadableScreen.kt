package com.belrelia.sdk.ui.scaffolds

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.belrelia.sdk.ui.widgets.AXSProgressIndicator

/**
 * Shows a progress indicator while loading, then [content] with the data once it is there; with
 * [retry], a load that ended without data offers to try again.
 */
@Composable
fun <T> AxsLoadableScreen(
    isLoading: Boolean,
    data: T?,
    modifier: Modifier = Modifier,
    loadingScaffold: (@Composable () -> Unit)? = null,
    retry: (() -> Unit)? = null,
    content: @Composable (T) -> Unit,
) {
    Box(modifier = modifier.fillMaxSize()) {
        if (isLoading) {
            if (loadingScaffold != null) loadingScaffold() else AXSProgressIndicator(modifier = Modifier.align(Alignment.Center))
        } else if (data != null) {
            content(data)
        } else if (retry != null) {
            androidx.compose.material.TextButton(onClick = retry, modifier = Modifier.align(Alignment.Center)) {
                androidx.compose.material.Text(text = androidx.compose.ui.res.stringResource(com.belrelia.sdk.ui.R.string.axs_web_page_retry))
            }
        }
    }
}
