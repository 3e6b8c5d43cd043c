/*
 * Pairs a string resource id used as a page title with the composable that draws that page.
 */
package com.belrelia.android.ui.content.search.results

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

private data class PageData(
    @StringRes val titleRes: Int,
    val content: @Composable () -> Unit,
)
