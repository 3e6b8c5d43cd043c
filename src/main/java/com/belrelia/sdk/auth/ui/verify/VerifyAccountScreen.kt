package com.belrelia.sdk.auth.ui.verify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import com.belrelia.sdk.auth.ui.verify.VerifyAccountContract.Event
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.providers.LocalAppInfo
import com.belrelia.sdk.ui.utils.observeAsState

internal object VerifyAccountScreen : AxsScreen<VerifyAccountViewModel> {

    @Composable
    override fun Show(model: VerifyAccountViewModel) {
        val controller = LocalNavController.current
        val state by model.state.collectAsState()
        val isAxsApp = LocalAppInfo.current.isAxsApp()

        val lifecycleOwner = LocalLifecycleOwner.current
        // Starts as null and then holds the most recent lifecycle event, so the check below keeps
        // firing on later recompositions while the screen stays resumed.
        val lifecycle: Lifecycle.Event? by lifecycleOwner.lifecycle.observeAsState()
        // Refresh the account whenever the screen comes back to the foreground
        when (lifecycle) {
            // Every recomposition while resumed sends ReloadAccount again, not just the first
            // resume.
            Lifecycle.Event.ON_RESUME -> {
                model.setEvent(Event.ReloadAccount)
            }
            else -> {}
        }
        // A GoBack effect leads to navigateUp on the shared nav controller.
        Effect(model.effect, controller::navigateUp)
        UI(state = state, isAxsApp = isAxsApp, event = model::setEvent)
    }
}
