/*
 * Builds a Compose navigation host from an AxsNavigationGraph and registers each screen as a
 * fading destination with its arguments and deep links. The host drives the parent controller of
 * the AxsNavHostController read from LocalNavController, so that local must be provided before
 * AxsNavigation composes. Each time a destination enters composition, it applies the screen's own
 * system UI state or the app default, and it records a screen view. It then renders the screen
 * with the arguments from its back stack entry. rememberAxsNavHostController builds that
 * controller once and passes it a callback that finishes the context when the context is an
 * Activity.
 */
package com.belrelia.sdk.ui.navigation

import android.app.Activity
import android.content.Context
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.belrelia.sdk.analytics.AnalyticsTracker
import com.belrelia.sdk.ui.base.AxsAppDefaults
import com.belrelia.sdk.ui.providers.LocalSystemUI
import org.koin.compose.koinInject

/**
 * The default factory throws, so reading this outside a provider fails at composition time rather
 * than returning a fallback.
 */
val LocalNavController = compositionLocalOf<AxsNavHostController> { error("No NavHostController provided") }

val LocalNavigator = compositionLocalOf<Navigator> { error("No Navigator provided") }

val LocalSystemUiState = compositionLocalOf { SystemUiState() }

@Composable
fun AxsNavigation(
    graph: AxsNavigationGraph,
    startDestination: String = graph.startDestination.route,
    deepLinks: List<AxsDeepLink> = emptyList(),
) {
    val controller = LocalNavController.current.parentController

    NavHost(
        controller,
        startDestination = startDestination,
        builder = remember(graph, deepLinks) {
            {
                graph.screens.forEach { screen ->
                    composable(
                        screen.route,
                        (screen as? AxsNavigationParameterizedScreen<*>)?.arguments ?: emptyList(),
                        deepLinks.find { it.target == screen }?.deeplinks ?: emptyList(),
                        enterTransition = { fadeIn() },
                        exitTransition = { fadeOut() },
                        popEnterTransition = { fadeIn() },
                        popExitTransition = { fadeOut() },
                    ) { backStackEntry ->
                        val overridden = screen.getSystemUiState(MaterialTheme.colors)
                        val systemUi = LocalSystemUI.current
                        val axsTheme = MaterialTheme.colors
                        val analytics: AnalyticsTracker = koinInject()

                        // Keyed on Unit, so it runs once per composition of this entry and later
                        // theme color changes are not reapplied.
                        LaunchedEffect(Unit) {
                            systemUi.setState { overridden ?: AxsAppDefaults.systemUiState(axsTheme) }
                        }

                        LaunchedEffect(Unit) {
                            analytics.trackScreenView(screen.route)
                        }

                        screen.Show(backStackEntry.arguments)
                    }
                }
            }
        },
    )
}

@Composable
fun rememberAxsNavHostController(parent: NavHostController, context: Context) =
    remember {
        // remember has no keys, so a later parent or context passed here is ignored.
        AxsNavHostController(parent) {
            (context as? Activity)?.finish()
        }
    }
