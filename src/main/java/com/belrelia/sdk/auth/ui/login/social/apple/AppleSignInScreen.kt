/*
 * Hosts the Apple sign-in page in a full-screen web view under a toolbar, reading the page and
 * redirect addresses from the model's collected state. URIs caught by the web view return to the
 * model through setEvent. The screen leaves either by the toolbar's back button or when the model
 * emits GoBack, and both paths call navigateUp on the current nav controller.
 */
package com.belrelia.sdk.auth.ui.login.social.apple

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.auth.ui.login.social.RedirectClient
import com.belrelia.sdk.auth.ui.login.social.loadAuth
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.navigation.LocalNavController

internal object AppleSignInScreen : AxsScreen<AppleSignInViewModel> {
    @Composable
    override fun Show(model: AppleSignInViewModel) {
        val state = model.state.collectAsState()
        val nav = LocalNavController.current
        UI(
            state = state.value,
            event = model::setEvent,
            goBack = {
                nav.navigateUp()
            }
        )
        // Keying on Unit starts the effect collection once when the screen enters composition, and
        // recompositions do not restart it.
        LaunchedEffect(Unit){
            model.effect.collect{effect->
                when(effect){
                    AppleSignInContract.Effect.GoBack -> nav.navigateUp()
                    else -> {}
                }
            }
        }
    }
}

/** The Apple sign-in page ([AppleSignInContract.State.url]); its callback to the redirect address goes to the view model. */
@Composable
private fun UI(state: AppleSignInContract.State, event: (AppleSignInContract.Event) -> Unit, goBack: () -> Unit) {
    ToolbarScreenLayout(title = stringResource(R.string.axs_log_in_options_btn_continue_with_apple), topButtonOnClick = goBack) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // Setup happens only in the factory, with no update block, so a later state
                    // change does not reload the page.
                    loadAuth(state.url, RedirectClient(state.redirectUrl) { event(AppleSignInContract.Event.ProcessAppleData(it)) }) {}
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
