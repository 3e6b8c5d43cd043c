/*
 * Declares a navigation graph whose one destination is the web page screen, and maps WebPageArgs
 * to a route and back into a WebPageViewModel. The URL is percent-encoded into the single path
 * argument. Title, app redirect URL and the error flag travel as query arguments set in
 * formatRoute. Show reads them back from the Bundle and passes them to Koin to build the view
 * model.
 */
package com.belrelia.sdk.ui.web

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.ui.navigation.AxsFixedParameterScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import com.belrelia.sdk.ui.navigation.RouteData
import java.net.URLEncoder
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The graph of the web page screen: the page's URL in the path, its title, app redirect URL and
 * error handling as query arguments.
 */
open class WebPageNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {

    override val root: String = "web"

    open val webPage: AxsFixedParameterScreen<WebPageArgs> = object : AxsFixedParameterScreen<WebPageArgs>() {
        override val routeTemplate: String = this@WebPageNavigation.route("%s")
        override val argNames: List<String> = listOf(ARG_URL)
        override val queryArgs: List<String> = listOf(ARG_TITLE, ARG_APP_REDIRECT_URL, ARG_HANDLE_ERRORS)

        // The URL fills one path segment, so it is percent-encoded.
        override fun getParametersValues(args: WebPageArgs): List<String> = listOf(URLEncoder.encode(args.url, "UTF-8"))

        // Keeps the path the base class builds and puts the three query values in its args;
        // handleErrors is sent as "true" or "false" so that Show can parse it back.
        override fun formatRoute(route: String, args: WebPageArgs): RouteData =
            super.formatRoute(route, args).copy(
                args = listOf(
                    ARG_TITLE to args.title,
                    ARG_APP_REDIRECT_URL to args.appRedirectUrl,
                    ARG_HANDLE_ERRORS to args.handleErrors.toString(),
                )
            )

        @Composable
        override fun Show(arguments: Bundle?) {
            // The parameters follow WebPageViewModel's constructor order: url, title,
            // appRedirectUrl, handleErrors. A missing url becomes an empty string. A missing or
            // unparsable flag becomes false, since String?.toBoolean is true only for "true",
            // ignoring case.
            val viewModel = koinViewModel<WebPageViewModel>(parameters = {
                parametersOf(
                    arguments?.getString(ARG_URL).orEmpty(),
                    arguments?.getString(ARG_TITLE),
                    arguments?.getString(ARG_APP_REDIRECT_URL),
                    arguments?.getString(ARG_HANDLE_ERRORS).toBoolean(),
                )
            })
            WebPageScreen.Show(viewModel)
        }
    }

    /**
     * The graph opens on its only screen.
     */
    override val startDestination: AxsNavigationTarget
        get() = webPage

    override val targets: List<AxsNavigationTarget>
        get() = listOf(webPage)

    /**
     * These keys are used both when the route is declared and when Show reads the Bundle, so both
     * sides stay in step.
     */
    private companion object {
        const val ARG_URL = "url"
        const val ARG_TITLE = "title"
        const val ARG_APP_REDIRECT_URL = "app_redirect_url"
        const val ARG_HANDLE_ERRORS = "handle_errors"
    }
}
