/*
 * Renders the sales balance screen inside the Authorized wrapper and turns the view model's
 * one-shot effects into banners: a timed success notice, a closeable warning carrying the error
 * message, a custom-coloured Form 1099 banner whose link opens an alert, and a hide request. The
 * navigation callbacks handed to UI go back, open a web page for payments, or open the transfer
 * screen with the chosen user and balance. The Form 1099 alert is driven by a nullable URL kept in
 * remembered state: a tap on the banner link sets it and dismissing the alert clears it. When the
 * balance state becomes Loaded, analytics events are logged, and the lifecycle's ON_RESUME event
 * triggers a ReloadForm1099 request to the model.
 */
package com.belrelia.sdk.resale.ui.balance

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.Lifecycle
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.ui.base.authorized.Authorized
import com.belrelia.sdk.form1099.managers.Form1099Alert
import com.belrelia.sdk.resale.R
import com.belrelia.sdk.resale.resale
import com.belrelia.sdk.resale.analytics.ResaleAnalytics
import com.belrelia.sdk.resale.navigation.TransferSalesBalanceArgs
import com.belrelia.sdk.resale.ui.balance.SalesBalanceContract.Effect
import com.belrelia.sdk.resale.ui.balance.SalesBalanceContract.Event
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.ui.base.AxsLoadable
import com.belrelia.sdk.ui.utils.collect
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.theme.AxsColors
import com.belrelia.sdk.ui.utils.launchInBrowser
import com.belrelia.sdk.ui.web.WebPageArgs
import com.belrelia.sdk.ui.web
import com.belrelia.sdk.ui.widgets.TextPart
import com.belrelia.sdk.ui.widgets.UrlText
import com.belrelia.sdk.ui.widgets.custom.AxsBannerData
import com.belrelia.sdk.ui.widgets.custom.AxsBannerDefaults
import com.belrelia.sdk.ui.widgets.custom.BannerColorType
import com.belrelia.sdk.ui.widgets.custom.getBannerColor
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState
import org.koin.compose.koinInject

/**
 * Holds no fields of its own; per-screen state lives in the passed model and in state remembered
 * during composition.
 */
public object SalesBalanceScreen : AxsScreen<SalesBalanceViewModel> {
    @Composable
    override fun Show(model: SalesBalanceViewModel) {
        Authorized(model) {
            val navController = LocalNavController.current
            val analyticsManager: ResaleAnalytics = koinInject()
            val modelState by model.state.collectAsState()
            val bannerState = rememberBannerState()
            val context = LocalContext.current
            // The error banner's colour is the theme's, read here: the effects below run outside composition.
            val form1099BannerColor = BannerColorType.Error.getBannerColor()

            // While non-null, the Form 1099 alert is visible, and the value is the URL that
            // openForm launches.
            var form1099ModalUrlState by remember {
                mutableStateOf<String?>(null)
            }

            // Keyed on Unit, so the effect stream is collected once for as long as this
            // composition stays alive and is not restarted on recomposition.
            LaunchedEffect(Unit) {
                model.effect.collect { effect ->
                    when (effect) {
                        Effect.ShowTransferBalanceSuccessMessage -> {
                            // The success text is a semibold header, a single space, then the
                            // plain message, all resolved through the context because this runs in
                            // a coroutine.
                            bannerState.show(
                                AxsBannerData.AutoDismissable(
                                    colorType = BannerColorType.Success,
                                    text = buildAnnotatedString {
                                        withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                            append(context.getString(R.string.axs_resale_sales_balance_alert_banner_transfer_success_header))
                                        }
                                        append(" ")
                                        append(context.getString(R.string.axs_resale_sales_balance_alert_banner_transfer_success_message))
                                    },
                                )
                            )
                        }
                        is Effect.ShowError -> {
                            // An exception without a message gives an empty banner text through
                            // orEmpty rather than a null.
                            bannerState.show(
                                AxsBannerData.Closeable(
                                    colorType = BannerColorType.Warning,
                                    text = effect.e.message.orEmpty(),
                                )
                            )
                        }
                        is Effect.ShowForm1099Info -> {
                            // The banner content is itself a composable, so its strings come from
                            // stringResource when it is drawn, unlike the other branches.
                            bannerState.show(
                                AxsBannerData.Custom(
                                    background = SolidColor(form1099BannerColor),
                                    contentColor = AxsColors.white,
                                    composable = {
                                        UrlText(
                                            modifier = it,
                                            style = AxsBannerDefaults.textStyle,
                                            linkStyle = AxsBannerDefaults.linkStyle,
                                            content = {
                                                listOf(
                                                    TextPart.Plain(stringResource(R.string.axs_resale_sales_balance_alert_banner_form1099_text)),
                                                    TextPart.Link(
                                                        stringResource(R.string.axs_resale_sales_balance_alert_banner_form1099_action)
                                                    ) {
                                                        // Tapping the link only stores the URL; the alert is
                                                        // then shown by the AnimatedVisibility block further
                                                        // down, not from inside the banner.
                                                        form1099ModalUrlState = effect.url
                                                    },
                                                )
                                            },
                                        )
                                    },
                                )
                            )
                        }
                        // bannerState is shared by all four branches, so this hide goes through
                        // the same state the other banners were shown with.
                        Effect.HideForm1099Info -> {
                            bannerState.hide()
                        }
                    }
                }
            }

            // goBack passes true to navigateUp, and goToPayments wraps its string argument in
            // WebPageArgs for the web page route.
            UI(
                state = modelState,
                sendEvent = model::setEvent,
                bannerState = bannerState,
                goBack = { navController.navigateUp(true) },
                goToPayments = { navController.navigate(AXSSdk.web.ui.webpage, WebPageArgs(it)) },
                goToTransfer = { user, balance ->
                    navController.navigate(
                        AXSSdk.resale.navigation.salesBalance.transfer,
                        TransferSalesBalanceArgs(user, balance),
                    )
                },
            )

            // Visibility follows the nullable URL, so clearing it in dismiss both hides the alert
            // and drops the stored link.
            AnimatedVisibility(visible = form1099ModalUrlState != null) {
                // openForm reads the state when clicked; if it is null by then, launchInBrowser
                // receives a null Uri.
                Form1099Alert(
                    openForm = { launchInBrowser(context, form1099ModalUrlState?.let { Uri.parse(it) }) },
                    dismiss = { form1099ModalUrlState = null },
                    openUrl = { launchInBrowser(context, Uri.parse(it)) },
                )
            }

            val balanceState by modelState.salesBalanceState.collectAsState()
            // Keyed on the balance state, so the block runs again only when that value changes;
            // staying Loaded logs nothing new, while moving away and back to Loaded logs again.
            LaunchedEffect(balanceState) {
                if (balanceState is AxsLoadable.Loaded) {
                    // Accounts are read once as a snapshot when loading finishes, so a later
                    // change to accounts alone triggers no logging.
                    val accounts = modelState.accounts.value
                    // Only the first US-region account is reported. For example, three accounts
                    // with one in the US give salesUSBalanceShown with accountsNumber 3, then
                    // salesBalancesLoaded(3); with no US account only the second event is sent.
                    accounts.firstOrNull { it.flashUser.region == AXSRegionData.US }?.let { account ->
                        analyticsManager.salesUSBalanceShown(
                            balance = account.balance,
                            accountsNumber = accounts.size,
                            user = account.flashUser,
                        )
                    }
                    // An empty account list still logs, with a count of 0.
                    analyticsManager.salesBalancesLoaded(accounts.size)
                }
            }

            // Sends ReloadForm1099 on ON_RESUME, so coming back to the app after the browser
            // opened by the alert asks the model to refresh the Form 1099 data.
            LocalLifecycleOwner.current.lifecycle.collect(Lifecycle.Event.ON_RESUME) {
                model.setEvent(Event.ReloadForm1099)
            }
        }
    }
}
