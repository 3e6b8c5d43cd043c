/*
 * Shows the unverified-email screen and turns the view model's one-off effects into navigation,
 * toasts or a banner. State is collected as Compose state, and effects are read by a coroutine
 * started once. Events go back to the model through setEvent, including a status check each time
 * the screen resumes.
 */
package com.belrelia.sdk.auth.ui.mfa.email

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.ui.AxsNotificationQueue
import com.belrelia.sdk.ui.base.AxsAppNotification
import com.belrelia.sdk.ui.getWeb
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.utils.collect
import com.belrelia.sdk.ui.web.WebPageArgs
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState

import androidx.compose.runtime.remember

internal object UnverifiedEmailScreen : AxsScreen<UnverifiedEmailViewModel> {

    @Composable
    override fun Show(model: UnverifiedEmailViewModel) {
        val navigation = LocalNavController.current
        val state by model.state.collectAsState()
        val context = LocalContext.current
        val bannerState = rememberBannerState()

        // remember fetches the queue from Koin once and reuses it on every recomposition.
        val queue = remember { AXSSdk.getKoin().get<AxsNotificationQueue>() }

        // The Unit key starts this collector on first composition only; it is cancelled when the
        // screen leaves composition.
        LaunchedEffect(Unit) {
            model.effect.collect { effect ->
                when (effect) {
                    UnverifiedEmailContract.Effect.GoBack -> navigation.navigateUp()
                    UnverifiedEmailContract.Effect.EmailSent -> {
                        queue.send(AxsAppNotification.Toast(context.getString(R.string.axs_unverified_email_banner_sent_first)))
                    }

                    UnverifiedEmailContract.Effect.EmailResent -> {
                        queue.send(AxsAppNotification.Toast(context.getString(R.string.axs_unverified_email_banner_sent_resent)))
                    }

                    else -> {
                        // Effects not matched above become a banner, and a null result hides it.
                        // The support lambda reads state.supportUrl when tapped, so it uses the
                        // latest state.
                        val bannerData = getBannerData(
                            context,
                            effect,
                            { navigation.navigate(AXSSdk.getWeb().ui.webpage, WebPageArgs(state.supportUrl)) },
                            { model.setEvent(UnverifiedEmailContract.Event.DismissSuccessMessage) },
                        )
                        if (bannerData != null) {
                            bannerState.show(bannerData)
                        } else {
                            bannerState.hide()
                        }
                    }
                }
            }
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        // Runs on every ON_RESUME, so status is checked again whenever the screen returns to the
        // foreground.
        lifecycleOwner.lifecycle.collect(Lifecycle.Event.ON_RESUME) {
            model.setEvent(UnverifiedEmailContract.Event.CheckStatus)
        }

        // The UI gets only setEvent, not the whole model.
        UI(state, bannerState, model::setEvent)
    }
}
