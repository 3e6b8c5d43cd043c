/*
 * Contract for a navigable destination: it renders from a Bundle of arguments, exposes its route,
 * may supply system UI state for a palette, and recognizes its own NavDestination.
 */
package com.belrelia.sdk.ui.navigation

import android.os.Bundle
import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.navigation.NavDestination
import org.koin.core.component.KoinComponent

interface AxsNavigationTarget : KoinComponent {

    @Composable
    fun Show(arguments: Bundle?)

    val route: String

    fun getSystemUiState(colors: Colors): SystemUiState?

    fun matches(destination: NavDestination?): Boolean
}
