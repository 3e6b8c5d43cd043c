/*
 * Renders a consent screen where the user ticks a data-processing agreement and then submits it,
 * and binds that screen to its view model. GdprAgreementScreen.Show reads the model's state and
 * collects its one-shot effects. It hands UI the model's setEvent and a navigate adapter that
 * applies a direction builder to a NavDirections and passes the result to the navigator. UI keeps
 * no state beyond collecting the state's flows: toggling the checkbox sends SetConsent, the bottom
 * panel sends Save, and effects come back as an error banner or a close. Two previews render UI
 * with fixed state in the light and dark themes.
 */
package com.belrelia.sdk.auth.ui.gdpr

import android.content.res.Configuration
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.ui.navigation.AxsNavHostController
import com.belrelia.sdk.ui.navigation.NavDirections
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsTheme
import com.belrelia.sdk.ui.utils.launchEmail
import com.belrelia.sdk.ui.widgets.TextPart
import com.belrelia.sdk.ui.widgets.UrlText
import com.belrelia.sdk.ui.widgets.custom.AxsBannerState
import com.belrelia.sdk.ui.widgets.custom.AxsBottomActionPanel
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState
import com.belrelia.sdk.ui.widgets.inputs.AxsCheckbox
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.runtime.LaunchedEffect
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavigator

/**
 * The default arguments let UI render without a view model. navigate takes a builder with
 * NavDirections as receiver that returns an action on the controller, so callers write navigate {
 * close() } without ever holding the controller.
 */
@Composable
internal fun UI(state: GDPRAgreementContract.State,
                bannerState: AxsBannerState = rememberBannerState(),
                sendEvent: (GDPRAgreementContract.Event) -> Unit = {},
                navigate: (NavDirections.() -> (AxsNavHostController) -> Unit) -> Unit = {}) {
    // The toolbar button closes the screen directly, without sending an event to the model.
    ToolbarScreenLayout(
        title = stringResource(R.string.axs_gdpr_agreement_title),
        bannerState = bannerState,
        topButtonOnClick = { navigate { close() } }
    ) {
        // weight(1f) here and on the bottom action panel makes the two share the layout's free
        // space equally.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.axs_gdpr_agreement_goal),
                style = MaterialTheme.typography.body1,
                modifier = Modifier.padding(
                    vertical = 24.dp
                ),
                textAlign = TextAlign.Center
            )

            // The box only shows what gdprAccepted emits, starting as unchecked, so a tap changes
            // it only after the model reacts to SetConsent and updates that flow.
            GdprCheckbox(
                state.gdprAccepted.collectAsState(false).value,
                onUrlClick = { link ->
                    navigate { url(link) }
                },
                onCheckedChange = { sendEvent(GDPRAgreementContract.Event.SetConsent(it)) }
            )

            // The weighted spacer pushes the description text to the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            // The context is read during composition because the e-mail link's click lambda runs
            // outside composition, where LocalContext cannot be read.
            val context = LocalContext.current
            // The seven parts are joined in order. Url parts report clicks through onClicked to
            // navigation, while the Link part runs its own handler. The privacy part receives null
            // whenever legals is null, as in the previews.
            UrlText(
                modifier = Modifier
                    .padding(bottom = 40.dp),
                style = MaterialTheme.typography.body2.copy(fontSize = 12.sp),
                textAlign = TextAlign.Center,
                onClicked = { link -> navigate { url(link) } },
                content = {
                    listOf(
                        TextPart.Plain(stringResource(R.string.axs_gdpr_agreement_description_part1)),
                        TextPart.Url(
                            text = stringResource(R.string.axs_gdpr_agreement_description_link1),
                            url = state.axsUrl
                        ),
                        TextPart.Plain(stringResource(R.string.axs_gdpr_agreement_description_part2)),
                        TextPart.Link(
                            text = stringResource(R.string.axs_gdpr_agreement_description_link2),
                            onClick = {
                                context.launchEmail(UNSUBSCRIBE_EMAIL)
                            }
                        ),
                        TextPart.Plain(stringResource(R.string.axs_gdpr_agreement_description_part3)),
                        TextPart.Url(
                            text = stringResource(R.string.axs_gdpr_agreement_description_link3),
                            url = state.legals?.privacyUrl
                        ),
                        TextPart.Plain(stringResource(R.string.axs_gdpr_agreement_description_part4)),
                    )
                }
            )
        }

        // isSaving drives the loading state. The save outcome arrives later as a ShowError or
        // Finish effect rather than from this click.
        AxsBottomActionPanel(
            text = stringResource(R.string.axs_gdpr_agreement_sign_up),
            backgroundColor = MaterialTheme.colors.surface,
            onClick = {
                sendEvent(GDPRAgreementContract.Event.Save)
            },
            modifier = Modifier.weight(1f),
            isLoading = state.isSaving.collectAsState(false).value
        )
    }
}


/**
 * The label is a single string resource whose links UrlText resolves. Each clicked target is then
 * routed by its content.
 */
@Composable
fun GdprCheckbox(
        checked: Boolean,
        modifier: Modifier = Modifier,
        onUrlClick: (String) -> Unit = {},
        onCheckedChange: (Boolean) -> Unit = {}
) {
    AxsCheckbox(
        checked = checked,
        modifier = modifier,
        onCheckedChange = onCheckedChange
    ) {
        val context = LocalContext.current
        // For example, a target "a@b" becomes "mailto:a@b", while a target with no '@' is passed
        // unchanged to onUrlClick.
        UrlText(
            style = MaterialTheme.typography.body2.copy(lineHeight = 24.sp),
            text = stringResource(R.string.axs_gdpr_agreement),
            onClicked = { url ->
                // The web page leaves through the caller's navigation; the e-mail address (the label's
                // second link) has the mailto scheme added before it goes to launchEmail.
                if ('@' in url) context.launchEmail(Uri.parse("mailto:$url")) else onUrlClick(url)
            }
        )
    }
}

/**
 * Parsed once and already carrying the mailto scheme, so the description's Link part passes it to
 * launchEmail unchanged.
 */
internal val UNSUBSCRIBE_EMAIL = Uri.parse("mailto:unsubscribe@optout.example")

@Composable
@Preview(
    showBackground = true,
    showSystemUi = true,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
/**
 * legals is null, so the privacy link has a null url. sendEvent and navigate keep their no-op
 * defaults, so clicks do nothing here.
 */
private fun GDPRPreviewLight() {
    AxsTheme {
        UI(
            state = GDPRAgreementContract.State(
                gdprAccepted = MutableStateFlow(false),
                isSaving = MutableStateFlow(false),
                legals = null,
                axsUrl = "https://www.tickets.example"
            )
        )
    }
}

@Composable
@Preview(
    showBackground = true,
    showSystemUi = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
/**
 * darkTheme = true matches the night uiMode declared in the preview annotation.
 */
private fun GDPRPreviewDark() {
    AxsTheme(darkTheme = true) {
        UI(
            state = GDPRAgreementContract.State(
                gdprAccepted = MutableStateFlow(false),
                isSaving = MutableStateFlow(false),
                legals = null,
                axsUrl = "https://www.tickets.example"
            )
        )
    }
}

internal object GdprAgreementScreen : AxsScreen<GDPRAgreementViewModel> {
    @Composable
    override fun Show(model: GDPRAgreementViewModel) {
        val state = model.state
        val bannerState = rememberBannerState()

        val navigator = LocalNavigator.current
        // A new NavDirections is built on each composition. The effect collector keeps the
        // instance from the first composition, while the navigate adapter uses the current one.
        val directions = NavDirections()

        // Keyed on Unit, collection starts once when Show enters composition and is cancelled when
        // it leaves.
        LaunchedEffect(Unit) {
            model.effect.collect { effect ->
                when (effect) {
                    is GDPRAgreementContract.Effect.ShowError -> {
                        bannerState.showError(effect.e)
                    }
                    // Finish closes the screen the same way the toolbar button does.
                    GDPRAgreementContract.Effect.Finish -> {
                        navigator(directions.close())
                    }
                }
            }
        }

        UI(
            state = state,
            bannerState = bannerState,
            sendEvent = model::setEvent,
            navigate = { navigate ->
                navigator(navigate(directions))
            }
        )
    }
}
