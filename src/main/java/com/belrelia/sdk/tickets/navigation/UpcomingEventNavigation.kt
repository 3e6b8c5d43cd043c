/*
 * Builds a navigation graph rooted at "orders/upcoming" that holds one screen for the
 * upcoming-event view. That screen is both the start destination and the only target. Its route
 * comes from the graph's route helper with an empty suffix. When shown, it resolves its view model
 * through Koin and hands it to the screen composable. It also supplies fixed system bar colors.
 */
package com.belrelia.sdk.tickets.navigation

import android.os.Bundle
import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import com.belrelia.sdk.tickets.ui.upcoming.UpcomingEventScreen
import com.belrelia.sdk.tickets.ui.upcoming.UpcomingEventViewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.ui.navigation.SystemUiState
import com.belrelia.sdk.ui.theme.AxsColors
import org.koin.compose.viewmodel.koinViewModel

class UpcomingEventNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {
    override val root: String = "orders/upcoming"

    override val startDestination: AxsNavigationScreen
        get() = upcomingEvent

    val upcomingEvent: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = this@UpcomingEventNavigation.route("")

        // The passed Colors are ignored: both bar colors are fixed AxsColors values, and the
        // status bar is drawn at 40% alpha.
        override fun getSystemUiState(colors: Colors): SystemUiState? {
            return SystemUiState(
                false,
                false,
                true,
                statusBarColor = AxsColors.blue700.copy(alpha = 0.4f),
                navigationBarColor = AxsColors.blue800
            )
        }

        @Composable
        override fun Show(bundle: Bundle?) {
            // The bundle is never read, so this screen takes no navigation arguments.
            val model: UpcomingEventViewModel = koinViewModel()
            UpcomingEventScreen.Show(model)
        }
    }

    override val targets: List<AxsNavigationScreen>
        get() = listOf(upcomingEvent)
}
