/*
 * A destination matches only when its route equals this screen's route, so null never matches; no
 * system UI state is given, and Koin comes from AXSSdk.
 */
package com.belrelia.sdk.ui.navigation

import androidx.compose.material.Colors
import androidx.navigation.NavDestination
import com.belrelia.sdk.AXSSdk
import org.koin.core.Koin

abstract class AxsNavigationScreen : AxsNavigationTarget {
    override fun matches(destination: NavDestination?) = destination?.route == route

    override fun getSystemUiState(colors: Colors): SystemUiState? = null

    override fun getKoin(): Koin = AXSSdk.getKoin()
}
