/*
 * Renders the web page screen from WebPageViewModel's state and sends user actions and web view
 * callbacks back to it as events. The state is collected as Compose state. Effects are collected
 * separately, and GoBack pops the navigation stack. While state.failed is true, an error message
 * with a retry button takes the web view's place; otherwise AxsWebPageContent shows state.url.
 */
package com.belrelia.sdk.ui.web

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.widgets.AxsPrimaryButton

/**
 * A web page under a toolbar with its title.
 */
object WebPageScreen : AxsScreen<WebPageViewModel> {

    @Composable
    override fun Show(model: WebPageViewModel) {
        val navController = LocalNavController.current
        val state by model.state.collectAsState()

        // Keyed on Unit, this collector starts once when the screen enters composition and is not
        // restarted on recomposition.
        LaunchedEffect(Unit) {
            model.effect.collect { effect ->
                when (effect) {
                    // navigateUp serves both the close button and a request for the app redirect
                    // URL.
                    WebPageViewModel.Effect.GoBack -> navController.navigateUp()
                }
            }
        }

        ToolbarScreenLayout(
            title = state.title.orEmpty(),
            topButtonOnClick = { model.setEvent(WebPageViewModel.Event.Close) },
        ) {
            // When Retry clears failed, the web view is composed again as a new view, so its
            // factory runs and loads state.url from the start.
            if (state.failed) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.axs_web_page_error),
                        style = MaterialTheme.typography.body1,
                        modifier = Modifier.padding(bottom = 16.dp),
                    )
                    AxsPrimaryButton(
                        text = stringResource(R.string.axs_web_page_retry),
                        onClick = { model.setEvent(WebPageViewModel.Event.Retry) },
                    )
                }
            } else {
                // appRedirectUrl is read from the model itself rather than from state. A
                // LoadFailed event leads to the error branch only when the model was built with
                // handleErrors.
                AxsWebPageContent(
                    url = state.url,
                    modifier = Modifier.fillMaxSize(),
                    appRedirectUrl = model.appRedirectUrl,
                    onAppRedirect = { model.setEvent(WebPageViewModel.Event.AppRedirect) },
                    onError = { model.setEvent(WebPageViewModel.Event.LoadFailed) },
                )
            }
        }
    }
}
