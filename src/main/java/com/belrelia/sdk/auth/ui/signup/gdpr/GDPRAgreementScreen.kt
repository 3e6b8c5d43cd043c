/*
 * Shows the GDPR consent step of sign-up in Compose and connects it to its view model.
 * GdprAgreementScreen.Show collects the model's state and one-off effects. It shows errors in a
 * banner, leaves the screen on Finish, and passes the state and callbacks to UI. UI holds no state
 * of its own: it draws a consent checkbox, a legal text with links and a bottom button. User
 * actions go back to the model as SetConsent and Save events through sendEvent. Link taps go
 * through openUrl, which Show turns into navigation to a web page screen.
 */
package com.belrelia.sdk.auth.ui.signup.gdpr

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsTheme
import com.belrelia.sdk.ui.utils.launchEmail
import com.belrelia.sdk.ui.widgets.TextPart
import com.belrelia.sdk.ui.widgets.UrlText
import com.belrelia.sdk.ui.widgets.custom.AxsBannerState
import com.belrelia.sdk.ui.widgets.custom.AxsBottomActionPanel
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState
import com.belrelia.sdk.ui.widgets.inputs.AxsCheckbox
import androidx.compose.runtime.LaunchedEffect
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.auth
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.web
import com.belrelia.sdk.ui.web.WebPageArgs
import com.belrelia.sdk.ui.widgets.custom.AxsBannerData
import com.belrelia.sdk.ui.widgets.custom.BannerColorType

/**
 * A mailto URI, which the email link in the legal text passes to launchEmail.
 */
private val UNSUBSCRIBE_EMAIL = Uri.parse("mailto:unsubscribe.eu@vendor.example")

/**
 * Every parameter except state has a default, so the previews can call it with only a State.
 */
@Composable
internal fun UI(
    state: GDPRAgreementContract.State,
    bannerState: AxsBannerState = rememberBannerState(),
    sendEvent: (GDPRAgreementContract.Event) -> Unit = {},
    openUrl: (String) -> Unit = {},
    goBack: () -> Unit = {},
) {
    // The confirmation state is a separate flow inside State. It is collected here so the button's
    // loading flag follows it.
    val confirmationState by state.confirmationState.collectAsState()

    ToolbarScreenLayout(
        bannerState = bannerState,
        title = stringResource(R.string.axs_gdpr_agreement_title),
        topButtonOnClick = goBack,
    ) {
        // This column and the bottom panel both carry weight 1f, so the leftover space is split
        // evenly between them.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The context is read here during composition because the email link's click lambda
            // runs outside composition and cannot read LocalContext itself.
            val context = LocalContext.current

            Text(
                text = stringResource(R.string.axs_gdpr_agreement_goal),
                modifier = Modifier.padding(vertical = 24.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )

            // The checked mark comes only from state.gdprAccepted. A tap sends SetConsent, and the
            // box changes only after the model publishes the new value.
            GdprCheckbox(
                consent = state.gdprAccepted,
                onConsentChanged = {
                    sendEvent(GDPRAgreementContract.Event.SetConsent(it))
                },
            )

            // A weighted spacer takes the free height, pushing the legal text down to the bottom
            // of the column.
            Spacer(modifier = Modifier.weight(1.0f))

            // The parts are drawn in list order as one text. Each Link part runs its lambda when
            // tapped.
            UrlText(
                Modifier.padding(bottom = 40.dp),
                style = MaterialTheme.typography.body2.copy(fontSize = 12.sp),
                textAlign = TextAlign.Center,
                content = {
                    listOf(
                        TextPart.Plain(stringResource(R.string.axs_gdpr_agreement_description_part1)),
                        TextPart.Link(stringResource(R.string.axs_gdpr_agreement_description_link1)) {
                            openUrl(state.axsUrl)
                        },
                        TextPart.Plain(stringResource(R.string.axs_gdpr_agreement_description_part2)),
                        TextPart.Link(stringResource(R.string.axs_gdpr_agreement_description_link2)) {
                            // Opens an email app addressed to the unsubscribe URI, using the
                            // context captured above.
                            context.launchEmail(UNSUBSCRIBE_EMAIL)
                        },
                        TextPart.Plain(stringResource(R.string.axs_gdpr_agreement_description_part3)),
                        TextPart.Link(stringResource(R.string.axs_gdpr_agreement_description_link3)) {
                            openUrl(state.legals?.privacyUrl ?: "")
                        },
                        TextPart.Plain(stringResource(R.string.axs_gdpr_agreement_description_part4)),
                    )
                }
            )
        }
        // The spinner shows only while the confirmation state is Loading. A click always sends
        // Save, whatever the consent value.
        AxsBottomActionPanel(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.axs_gdpr_agreement_sign_up),
            backgroundColor = MaterialTheme.colors.surface,
            isLoading = confirmationState is GDPRAgreementContract.ConfirmationState.Loading,
            onClick = { sendEvent(GDPRAgreementContract.Event.Save) }
        )
    }
}

/**
 * A public checkbox with a text label; the caller owns the consent value and updates it through
 * onConsentChanged.
 */
@Composable
fun GdprCheckbox(
    consent: Boolean,
    modifier: Modifier = Modifier,
    onConsentChanged: (Boolean) -> Unit = {},
) {
    // The label, as the compiler-made ComposableSingletons${'$'}GDPRAgreementScreenKt (lambda_1) holds it.
    AxsCheckbox(consent, modifier, onCheckedChange = onConsentChanged) {
        Text(text = stringResource(R.string.axs_gdpr_agreement), style = MaterialTheme.typography.body2, lineHeight = 24.sp)
    }
}

/**
 * Renders UI with a default State and no-op callbacks.
 */
@Preview
@Composable
private fun GDPRPreviewLight() = AxsTheme {
    UI(GDPRAgreementContract.State())
}

@Preview
@Composable
private fun GDPRPreviewDark() = AxsTheme(darkTheme = true) {
    UI(GDPRAgreementContract.State())
}

/**
 * Binds this screen to GDPRAgreementViewModel so navigation can show it with that model.
 */
internal object GdprAgreementScreen : AxsScreen<GDPRAgreementViewModel> {

    @Composable
    override fun Show(model: GDPRAgreementViewModel) {
        val navController = LocalNavController.current

        val state by model.state.collectAsState()
        val bannerState = rememberBannerState()

        // The Unit key starts this collector once per entry into composition, so recomposition
        // does not restart it.
        LaunchedEffect(Unit) {
            model.effect.collect { effect ->

                if (effect is GDPRAgreementContract.Effect.ShowError) {
                    // If the error has no message, the banner shows an empty text.
                    bannerState.show(AxsBannerData.Closeable(BannerColorType.Info, effect.e.message.orEmpty()))
                } else if (effect == GDPRAgreementContract.Effect.Finish) {
                    // Pops back to the auth entry but keeps it (inclusive false), removing this
                    // screen and any others above the entry.
                    val done = navController.popBackStack(AXSSdk.auth.navigation.authEntry, false)
                    // Auth entry not on the back stack: just leave this screen
                    if(!done)
                    {
                        navController.navigateUp(true)
                    }
                }
            }
        }

        // Events go straight to model::setEvent. Links open in the in-app web page screen via
        // WebPageArgs, and the toolbar button navigates up.
        UI(
            state,
            bannerState,
            model::setEvent,
            {url -> navController.navigate(AXSSdk.web.ui.webpage,
                WebPageArgs(url)
            ) },
            {navController.navigateUp()}
        )
    }
}
