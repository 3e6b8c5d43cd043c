/*
 * Shows an authorized web page inside a toolbar layout, taking its URL and title from the view
 * model's state. The page's script can call a bridge registered under the name "Android", which
 * sends a Completed event to the view model. The screen navigates up when the view model emits
 * Close or when the toolbar button is pressed.
 */
package com.belrelia.sdk.account.ui.fanaccount

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.belrelia.sdk.auth.ui.base.authorized.Authorized
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.web.AxsWebPageContent
import kotlinx.coroutines.flow.collectLatest

object FanAccountPageScreen : AxsScreen<FanAccountPageViewModel> {
	@Composable
	override fun Show(model: FanAccountPageViewModel) {
		Authorized(model) {
			val state = model.state.collectAsState()
			val navigator = LocalNavController.current

			UI(state = state.value, sendEvent = model::setEvent) { navigator.navigateUp(true) }

			// Keyed on Unit, this collector starts once when Show enters composition and is
			// cancelled when it leaves.
			LaunchedEffect(Unit) {
				model.effect.collectLatest {
					when(it) {
						FanAccountPageContract.Effect.Close -> navigator.navigateUp(true)
					}
				}
			}
		}
	}

	@Composable
	private fun UI(
		state: FanAccountPageContract.State,
		sendEvent: (FanAccountPageContract.Event) -> Unit,
		onBack: () -> Unit = {},
	) {
		@Suppress("DEPRECATION")
		ToolbarScreenLayout(
			title = state.title.orEmpty(),
			topButtonOnClick = onBack,
		) {
			AxsWebPageContent(
				modifier = Modifier.fillMaxSize(),
				url = state.url,
				onInitWebView = { webView ->
					webView.addJavascriptInterface(WristbandRegistrationBridge(sendEvent), "Android")
				}
			)
		}
	}
}
