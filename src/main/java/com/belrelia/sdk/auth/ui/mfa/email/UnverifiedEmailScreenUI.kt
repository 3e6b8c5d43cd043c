/*
 * Draws the screen shown while a user's email address is unverified, and maps the screen's effects
 * to banner content. UI reads two loading-state flows from the contract State and never changes
 * them. It only turns taps on the toolbar button, the resend link and the continue button into
 * Cancel, Resend and CheckStatus events through sendEvent. getBannerData stands apart from UI: it
 * turns one Effect into banner data built from Context strings, or null. The previews build State
 * from fixed MutableStateFlows to show loading, dark-theme and banner variants.
 */
package com.belrelia.sdk.auth.ui.mfa.email

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsTheme
import com.belrelia.sdk.ui.widgets.AxsLoadingButton
import com.belrelia.sdk.ui.widgets.TextPart
import com.belrelia.sdk.ui.widgets.UrlText
import com.belrelia.sdk.ui.widgets.custom.AxsBannerData
import com.belrelia.sdk.ui.widgets.custom.AxsBannerState
import com.belrelia.sdk.ui.widgets.custom.BannerColorType
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Recomposes whenever either flow emits. Each click lambda is wrapped in remember keyed on
 * sendEvent, so the same instance is reused across recompositions until sendEvent itself changes.
 * The defaults let previews pass only a state.
 */
@Composable
internal fun UI(
    state: UnverifiedEmailContract.State,
    bannerState: AxsBannerState = rememberBannerState(),
    sendEvent: (UnverifiedEmailContract.Event) -> Unit = {},
) {
    val emailResendState by state.emailResendState.collectAsState()
    val emailVerificationState by state.emailVerificationState.collectAsState()

    // The toolbar's top button sends Cancel.
    ToolbarScreenLayout(
        bannerState = bannerState,
        topButtonOnClick = remember(sendEvent) { { sendEvent(UnverifiedEmailContract.Event.Cancel) } },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier.padding(top = 32.dp),
                text = stringResource(id = R.string.axs_unverified_email_title),
                style = MaterialTheme.typography.h3,
            )

            UrlText(
                modifier = Modifier.padding(top = 24.dp),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center,
            ) {
                // The link is built disabled only while a resend is InProgress; Idle, or any other
                // LoadingState, leaves it enabled.
                val enabled = emailResendState != UnverifiedEmailContract.LoadingState.InProgress
                val onResend = remember(sendEvent) { { sendEvent(UnverifiedEmailContract.Event.Resend) } }
                val text = stringResource(id = R.string.axs_unverified_email_resend)

                // Order matters here: the plain message comes first and the resend link text
                // follows it in the same paragraph.
                listOf(
                    TextPart.Plain(text = stringResource(id = R.string.axs_unverified_email_message)),
                    TextPart.Link(
                        text = text,
                        enabled = enabled,
                        onClick = onResend,
                    ),
                )
            }

            Text(
                modifier = Modifier.padding(top = 32.dp),
                text = stringResource(id = R.string.axs_unverified_email_message2),
                textAlign = TextAlign.Center,
            )

            // The spinner reflects only the verification flow, so a resend in progress does not
            // put this button into its loading look. Each click sends CheckStatus.
            AxsLoadingButton(
                modifier = Modifier.padding(top = 16.dp),
                isLoading = emailVerificationState == UnverifiedEmailContract.LoadingState.InProgress,
                text = stringResource(id = R.string.axs_unverified_email_continue),
                onClick = remember(sendEvent) { { sendEvent(UnverifiedEmailContract.Event.CheckStatus) } },
            )
        }
    }
}

/**
 * A plain mapping with no Compose state of its own; context supplies every string. Both error
 * effects give the same closeable warning, using the generic close text from the base UI module's
 * resources. Not-verified and second-resend notices are auto-dismissable info banners. The success
 * banner calls onVerified from its onDismiss.
 */
internal fun getBannerData(
    context: Context,
    effect: UnverifiedEmailContract.Effect,
    openHelp: () -> Unit,
    onVerified: () -> Unit,
): AxsBannerData? {
    // Any Effect not listed below falls to the else branch and yields null, meaning no banner.
    return when (effect) {
        UnverifiedEmailContract.Effect.EmailResendError ->
            AxsBannerData.Closeable(BannerColorType.Warning, context.getString(com.belrelia.sdk.base.ui.R.string.axs_app_unknown_error_action_close))

        UnverifiedEmailContract.Effect.EmailVerificationError ->
            AxsBannerData.Closeable(BannerColorType.Warning, context.getString(com.belrelia.sdk.base.ui.R.string.axs_app_unknown_error_action_close))

        UnverifiedEmailContract.Effect.EmailNotVerified ->
            AxsBannerData.AutoDismissable(BannerColorType.Info, context.getString(R.string.axs_unverified_email_banner_not_verified))

        UnverifiedEmailContract.Effect.EmailResentTwice ->
            AxsBannerData.AutoDismissable(BannerColorType.Info, context.getString(R.string.axs_unverified_email_banner_sent_second))

        // This branch stores a composable lambda rather than text. It runs only when the banner
        // draws it, and it uses the captured context and openHelp at that time.
        UnverifiedEmailContract.Effect.MaxResendAttemptsReached ->
            AxsBannerData.CustomText(BannerColorType.Info) {
                UrlText(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.primary),
                ) {
                    // The three strings are joined in order part1, link, part2. Only the middle
                    // part is clickable, and it calls openHelp.
                    val part1 = context.getString(R.string.axs_unverified_email_banner_sent_max_attempts_part1)
                    val link = context.getString(R.string.axs_unverified_email_banner_sent_max_attempts_link)
                    val part2 = context.getString(R.string.axs_unverified_email_banner_sent_max_attempts_part2)

                    // Keyed on openHelp so the click lambda stays the same across recompositions
                    // of the banner content.
                    val onHelp = remember(openHelp) { { openHelp() } }
                    listOf(
                        TextPart.Plain(part1),
                        TextPart.Link(link, onClick = onHelp),
                        TextPart.Plain(part2),
                    )
                }
            }

        // Whatever onVerified triggers happens only when this banner is dismissed, not when the
        // effect arrives.
        UnverifiedEmailContract.Effect.EmailVerified ->
            AxsBannerData.AutoDismissable(
                colorType = BannerColorType.Success,
                text = buildAnnotatedString {
                    // The bold header and the message are appended back to back. Any space between
                    // them must come from the string resources.
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(context.getString(R.string.axs_auth_notification_success_header))
                    }
                    append(context.getString(R.string.axs_auth_notification_email_verified_message))
                },
                onDismiss = onVerified,
            )

        else -> null
    }
}

/**
 * Verification InProgress with resend Idle: the continue button shows loading while the resend
 * link stays enabled.
 */
@Preview(showSystemUi = true)
@Composable
private fun PreviewVerificationLoading() {
    AxsTheme {
        val bannerState = rememberBannerState()
        val state = UnverifiedEmailContract.State(
            emailResendState = MutableStateFlow(UnverifiedEmailContract.LoadingState.Idle),
            emailVerificationState = MutableStateFlow(UnverifiedEmailContract.LoadingState.InProgress),
        )
        UI(state, bannerState, {})
    }
}

/**
 * The reverse case: resend InProgress disables the link, and the continue button is not loading.
 */
@Preview
@Composable
private fun PreviewEmailResending() {
    AxsTheme {
        val bannerState = rememberBannerState()
        val state = UnverifiedEmailContract.State(
            emailResendState = MutableStateFlow(UnverifiedEmailContract.LoadingState.InProgress),
            emailVerificationState = MutableStateFlow(UnverifiedEmailContract.LoadingState.Idle),
        )
        UI(state, bannerState, {})
    }
}

@Preview
@Composable
private fun PreviewDark() {
    AxsTheme(darkTheme = true) {
        // Dark theme, with an info banner pushed into the remembered banner state before UI draws
        // it.
        val bannerState = rememberBannerState().apply { show(AxsBannerData.NonCloseable(BannerColorType.Info, "You're not verified")) }
        val state = UnverifiedEmailContract.State(
            emailResendState = MutableStateFlow(UnverifiedEmailContract.LoadingState.Idle),
            emailVerificationState = MutableStateFlow(UnverifiedEmailContract.LoadingState.Idle),
        )
        UI(state, bannerState, {})
    }
}

@Preview
@Composable
private fun PreviewDeviceRecognitionEmailSent() {
    AxsTheme {
        // Light theme, with a success banner shown over an idle screen.
        val bannerState = rememberBannerState().apply { show(AxsBannerData.NonCloseable(BannerColorType.Success, "The verification email has been sent to your current email address")) }
        val state = UnverifiedEmailContract.State(
            emailResendState = MutableStateFlow(UnverifiedEmailContract.LoadingState.Idle),
            emailVerificationState = MutableStateFlow(UnverifiedEmailContract.LoadingState.Idle),
        )
        UI(state, bannerState, {})
    }
}
