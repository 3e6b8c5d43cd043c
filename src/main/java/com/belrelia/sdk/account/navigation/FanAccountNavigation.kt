/*
 * Declares a navigation graph whose single parameterized screen is both its start destination and
 * its only target. The screen's route carries a url and a title as query arguments, and showing it
 * reads them back from the bundle to build a page view model keyed by the url.
 */
package com.belrelia.sdk.account.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.account.ui.fanaccount.FanAccountPageScreen
import com.belrelia.sdk.account.ui.fanaccount.FanAccountPageViewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import com.belrelia.sdk.ui.navigation.RouteData
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The fan account plugin's graph ("fanaccount", written from its caller AXSFanAccount): a FanAccount
 * site page (its url and title) for the signed-in user.
 */
class FanAccountNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {

    override val root: String = "fanaccount"

    val fanAccount: AxsNavigationParameterizedScreen<FanAccountArgs> =
        object : AxsNavigationParameterizedScreen<FanAccountArgs>() {
            // The screen's path is the enclosing graph's own route, so the graph and its one
            // screen share a path.
            override val routePath: String = this@FanAccountNavigation.route
            override val queryArgs: List<String> = listOf("url", "title")

            override fun formatRoute(route: String, args: FanAccountArgs) =
                RouteData(route, "url" to args.url, "title" to args.title)

            @Composable
            override fun Show(arguments: Bundle?) {
                // A missing bundle or url becomes an empty string, while a missing title stays
                // null.
                val url = arguments?.getString("url").orEmpty()
                val title = arguments?.getString("title")
                // Keying by url gives each distinct url its own view model instance and reuses it
                // for the same url; url and title become its parameters.
                FanAccountPageScreen.Show(koinViewModel<FanAccountPageViewModel>(key = url) { parametersOf(url, title) })
            }
        }

    /**
     * Property initializers run in declaration order, so this and the targets list must stay below
     * fanAccount or they would read it as null.
     */
    override val startDestination: AxsNavigationTarget = fanAccount

    override val targets: List<AxsNavigationTarget> = listOf(fanAccount)
}
