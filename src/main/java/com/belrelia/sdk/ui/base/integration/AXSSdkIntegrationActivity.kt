package com.belrelia.sdk.ui.base.integration

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.ui.AxsNotificationQueue
import com.belrelia.sdk.ui.base.AxsAppNotification
import com.belrelia.sdk.ui.navigation.AxsNavHostController
import com.belrelia.sdk.ui.navigation.AxsNavigation
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.navigation.LocalNavigator
import com.belrelia.sdk.ui.navigation.Navigator
import com.belrelia.sdk.ui.navigation.SystemUiState
import com.belrelia.sdk.ui.navigation.rememberAxsNavHostController
import com.belrelia.sdk.ui.providers.AxsBottomSheetHost
import com.belrelia.sdk.ui.providers.LocalSystemUI
import com.belrelia.sdk.ui.providers.SystemUI
import com.belrelia.sdk.ui.theme.AxsTheme
import org.koin.compose.KoinIsolatedContext
import org.koin.compose.koinInject

/**
 * An activity that shows the screens of an SDK navigation [graph] in the SDK theme. Going up from
 * its first screen finishes it.
 */
abstract class AXSSdkIntegrationActivity : ComponentActivity() {

    /**
     * The graph whose screens this activity shows; read once, when the content is set.
     */
    abstract val graph: AxsNavigationGraph

    /**
     * Called once the graph is shown, to go on from its start destination.
     */
    protected open fun navigateToInitialDestination(navController: AxsNavHostController) {}

    private lateinit var navigationGraph: AxsNavigationGraph

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigationGraph = graph
        // The screens resolve their view models and the notification queue from the SDK's Koin.
        setContent {
            KoinIsolatedContext(context = AXSSdk.koinApplication) {
                AxsTheme {
                    Content()
                }
            }
        }
    }

    /**
     * The graph's screens, with the nav controller, navigator, system bars and bottom sheet that
     * they use.
     */
    @Composable
    protected open fun Content() {
        val parent = rememberNavController()
        val navController = rememberAxsNavHostController(parent, this)
        val navigator: Navigator = remember(navController) { { direction -> navController.direction() } }
        val systemUi = remember { WindowSystemUI(window) }
        CompositionLocalProvider(
            LocalNavController provides navController,
            LocalNavigator provides navigator,
            LocalSystemUI provides systemUi,
        ) {
            AxsBottomSheetHost {
                AxsNavigation(navigationGraph)
            }
        }
        LaunchedEffect(navController) {
            navigateToInitialDestination(navController)
        }
        ShowNotifications()
    }

    @Composable
    private fun ShowNotifications() {
        val queue: AxsNotificationQueue = koinInject()
        LaunchedEffect(queue) {
            queue.notifications.collect { notification ->
                when (notification) {
                    is AxsAppNotification.Toast ->
                        Toast.makeText(this@AXSSdkIntegrationActivity, notification.text, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

/**
 * Applies the screens' system bar states to the window.
 */
private class WindowSystemUI(private val window: Window) : SystemUI {
    override fun setState(state: () -> SystemUiState) {
        val value = state()
        WindowCompat.setDecorFitsSystemWindows(window, !value.drawBehindStatusBar)
        if (value.statusBarColor.isSpecified) window.statusBarColor = value.statusBarColor.toArgb()
        if (value.navigationBarColor.isSpecified) window.navigationBarColor = value.navigationBarColor.toArgb()
        if (value.backgroundColor.isSpecified) window.setBackgroundDrawable(ColorDrawable(value.backgroundColor.toArgb()))
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = value.darkStatusBarIcons
            isAppearanceLightNavigationBars = value.darkNavigationBarIcons
        }
    }
}
