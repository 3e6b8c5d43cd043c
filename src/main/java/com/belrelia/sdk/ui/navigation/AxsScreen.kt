package com.belrelia.sdk.ui.navigation

import androidx.compose.runtime.Composable

/**
 * A Compose screen of the SDK, shown with its view model by a graph's navigation target.
 */
interface AxsScreen<VM> {
    @Composable
    fun Show(model: VM)
}
