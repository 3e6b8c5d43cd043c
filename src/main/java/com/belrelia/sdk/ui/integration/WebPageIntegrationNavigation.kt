/*
 * Defines a web-page destination whose route carries the URL, percent-encoded, as its one path
 * value, with title, redirect URL and error flag as query arguments. The screen it shows builds
 * its view model from the constructor's webArgs.
 */
package com.belrelia.sdk.ui.integration

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.ui.navigation.AxsFixedParameterScreen
import com.belrelia.sdk.ui.navigation.RouteData
import com.belrelia.sdk.ui.web.WebPageArgs
import com.belrelia.sdk.ui.web.WebPageNavigation
import com.belrelia.sdk.ui.web.WebPageScreen
import com.belrelia.sdk.ui.web.WebPageViewModel
import java.net.URLEncoder
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

internal class WebPageIntegrationNavigation(
    private val webArgs: WebPageArgs
) : WebPageNavigation() {
    override val webPage: AxsFixedParameterScreen<WebPageArgs> = object : AxsFixedParameterScreen<WebPageArgs>() {
        override val routeTemplate: String = route("%s")
        override val argNames: List<String> = listOf("url")
        override val queryArgs: List<String> = listOf("title", "app_redirect_url", "handle_errors")

        override fun getParametersValues(arg: WebPageArgs): List<String> = listOf(URLEncoder.encode(arg.url, "UTF-8"))

        // Replaces the parent's args with three pairs named as in queryArgs, and the flag becomes
        // "true" or "false".
        override fun formatRoute(route: String, args: WebPageArgs): RouteData =
            super.formatRoute(route, args).copy(
                args = listOf(
                    "title" to args.title,
                    "app_redirect_url" to args.appRedirectUrl,
                    "handle_errors" to args.handleErrors.toString()
                )
            )

        @Composable
        override fun Show(bundle: Bundle?) {
            // The bundle is not read, so the route's values do not reach the view model.
            val viewModel = koinViewModel<WebPageViewModel>(parameters = {
                parametersOf(
                    webArgs.url,
                    webArgs.title,
                    webArgs.appRedirectUrl,
                    webArgs.handleErrors
                )
            })
            WebPageScreen.Show(viewModel)
        }
    }
}
