package com.belrelia.sdk.auth.ui.verify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.auth.ui.verify.VerifyAccountContract.Event
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.providers.LocalAppInfo
import com.belrelia.sdk.ui.scaffolds.AnimatedBanner
import com.belrelia.sdk.ui.scaffolds.AxsBannerNotification
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.utils.observeAsState
import com.belrelia.sdk.ui.widgets.AXSProgressIndicator
import com.belrelia.sdk.ui.widgets.AxsPrimaryButton
import com.belrelia.sdk.ui.widgets.LinkText
import com.belrelia.sdk.ui.widgets.custom.BannerColorType
import kotlinx.coroutines.flow.Flow

internal object VerifyAccountScreen : AxsScreen<VerifyAccountViewModel> {

    @Composable
    override fun Show(model: VerifyAccountViewModel) {
        val controller = LocalNavController.current
        val state by model.state.collectAsState()
        val isAxsApp = LocalAppInfo.current.isAxsApp()

        val lifecycleOwner = LocalLifecycleOwner.current
        // Starts as null and then holds the most recent lifecycle event; the check below runs
        // only when that event changes.
        val lifecycle: Lifecycle.Event? by lifecycleOwner.lifecycle.observeAsState()
        // Refresh the account whenever the screen comes back to the foreground
        LaunchedEffect(lifecycle) {
            when (lifecycle) {
                // Sends ReloadAccount once for each resume.
                Lifecycle.Event.ON_RESUME -> {
                    model.setEvent(Event.ReloadAccount)
                }
                else -> {}
            }
        }
        // A GoBack effect leads to navigateUp on the shared nav controller.
        Effect(model.effect, controller::navigateUp)
        UI(state = state, isAxsApp = isAxsApp, event = model::setEvent)
    }
}

/** Leaves the screen when the view model says so. */
@Composable
private fun Effect(effect: Flow<VerifyAccountContract.Effect>, goBack: () -> Unit) {
    LaunchedEffect(Unit) {
        effect.collect { if (it == VerifyAccountContract.Effect.GoBack) goBack() }
    }
}

/**
 * The Flash Seats account migration (written from its contract): the migration e-mail's notice, resending it, and
 * going on once the account is verified (the account is reloaded when the screen is back in front) or without it.
 */
@Composable
private fun UI(state: VerifyAccountContract.State, isAxsApp: Boolean, event: (Event) -> Unit) {
    val isLoading by state.isLoading.collectAsState()
    val notification by state.notification.collectAsState()
    ToolbarScreenLayout(
        title = stringResource(R.string.axs_verify_account_title),
        topButtonOnClick = { event(Event.TryToClose) },
    ) {
        AnimatedBanner(
            when (notification) {
                VerifyAccountContract.Notification.EmailSent -> AxsBannerNotification.AutoHide(
                    BannerColorType.Success, stringResource(R.string.axs_verify_account_email_sent)) { event(Event.ClearNotification) }
                VerifyAccountContract.Notification.ErrorSendingEmail -> AxsBannerNotification.Closeable(
                    BannerColorType.Error, stringResource(R.string.axs_verify_account_email_error)) { event(Event.ClearNotification) }
                else -> null
            }
        )
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(if (isAxsApp) R.string.axs_verify_account_message_app else R.string.axs_verify_account_message))
            if (isLoading) AXSProgressIndicator()
            AxsPrimaryButton(stringResource(R.string.axs_verify_account_resend), enabled = !isLoading) { event(Event.SendVerificationEmail) }
            LinkText(stringResource(R.string.axs_verify_account_later)) { event(Event.TryToClose) }
        }
    }
}
