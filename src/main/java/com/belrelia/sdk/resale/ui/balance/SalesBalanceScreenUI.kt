/*
 * Renders the sales-balance screen: a toolbar layout with pull-to-refresh and one card per
 * account, showing each account's region label, email, formatted balance and a transfer button. UI
 * collects the state's account list and load-status flows, then picks Loading or Loaded; both
 * reuse SalesBalanceCard, and isLoading swaps the amount for a shimmer box and disables the
 * button. Loaded also holds a local alert state: a card's transfer click either navigates to
 * transfer or, for a region without transfer support, raises a dialog whose confirm routes to the
 * payments URL. The preview functions build State from fixed MutableStateFlows to render the
 * light, dark and loading variants.
 */
package com.belrelia.sdk.resale.ui.balance

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.auth.FlashUserPreviewProvider
import com.belrelia.sdk.resale.R
import com.belrelia.sdk.resale.ui.balance.SalesBalanceContract.Event
import com.belrelia.sdk.resale.ui.balance.SalesBalanceContract.SalesBalance
import com.belrelia.sdk.resale.ui.balance.SalesBalanceContract.State
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.ui.base.AxsLoadable
import com.belrelia.sdk.ui.modifiers.shimmer
import com.belrelia.sdk.ui.scaffolds.AxsSwipeRefresh
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsColors
import com.belrelia.sdk.ui.theme.AxsThemePreview
import com.belrelia.sdk.ui.widgets.AxsAlertDialog
import com.belrelia.sdk.ui.widgets.AxsPrimaryButton
import com.belrelia.sdk.ui.widgets.custom.AxsBannerState
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Every callback except state defaults to a no-op, and bannerState to a remembered one, which is
 * what lets the previews call UI with only a State; sendEvent is used only to send Reload from
 * pull-to-refresh.
 */
@Composable
internal fun UI(
    state: State,
    sendEvent: (Event) -> Unit = {},
    bannerState: AxsBannerState = rememberBannerState(),
    goBack: () -> Unit = {},
    goToPayments: (paymentsUrl: String) -> Unit = {},
    goToTransfer: (flashUser: AXSFlashUser, balance: Float) -> Unit = { _, _ -> },
) {
    ToolbarScreenLayout(
        title = stringResource(id = R.string.axs_resale_sales_balance_title),
        bannerState = bannerState,
        topButtonOnClick = goBack
    ) {
        // collectAsState subscribes to each StateFlow, so a new value on either flow recomposes
        // this block and may switch between the Loading and Loaded branches.
        val salesBalanceState by state.salesBalanceState.collectAsState()
        val accounts by state.accounts.collectAsState()
        // The refresh spinner shows only when forceReloading is set and the load is in progress; a
        // load with forceReloading false shows the shimmer cards without the spinner.
        AxsSwipeRefresh(
            refreshing = state.forceReloading && salesBalanceState is AxsLoadable.Loading,
            onRefresh = { sendEvent(Event.Reload) },
        ) {
            // Loaded and the alert's confirm action both receive the state's payments URL.
            val paymentsUrl = state.paymentsUrl
            // Every AxsLoadable value other than Loading takes the Loaded branch, so the cards are
            // built from the accounts flow whatever that other status is.
            if (salesBalanceState is AxsLoadable.Loading) {
                // The placeholder list is built from the same accounts, so it has as many shimmer
                // cards as there are accounts.
                Loading(accounts)
            } else {
                Loaded(paymentsUrl, accounts, goToTransfer, goToPayments)
            }
        }
    }
}

@Composable
private fun Loaded(
    paymentsUrl: String,
    salesBalance: List<SalesBalance>,
    goToTransfer: (flashUser: AXSFlashUser, balance: Float) -> Unit,
    goToPayments: (paymentsUrl: String) -> Unit,
) {
    // remember keeps the alert choice across recompositions; TransferSupported stands for "no
    // dialog", and both dialog buttons set it back to that.
    var transferAlertState by remember {
        mutableStateOf<TransferAlertState>(TransferAlertState.TransferSupported)
    }
    LazyColumn(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize()
    ) {
        item {
            Text(
                text = stringResource(id = R.string.axs_resale_sales_balance_desc),
                modifier = Modifier.padding(all = 16.dp),
                style = MaterialTheme.typography.body1,
            )
        }

        // No key is given, so list items are tracked by position. The click callback checks the
        // region, not the balance's own flags. CA gets the TransferNotSupported text and any other
        // region without transfer support gets the AU variant, so an unsupported UK account would
        // also see the AU wording.
        items(salesBalance) { balance ->
            SalesBalanceCard(balance, false) { flashUser, b ->
                if (flashUser.region.isTransferSupported()) {
                    goToTransfer(flashUser, b)
                } else {
                    transferAlertState = if (flashUser.region == AXSRegionData.CA) {
                        TransferAlertState.TransferNotSupported
                    } else {
                        TransferAlertState.TransferNotSupportedAU
                    }
                }
            }
        }
        item {
            Text(
                text = stringResource(id = R.string.axs_resale_sales_balance_desc_2),
                modifier = Modifier.padding(all = 16.dp),
                style = MaterialTheme.typography.body1,
            )
        }
        // Results Footer banner /Optional for countries that not supported for select
        if (salesBalance.any { !it.isTransferSupported }) {
            // Shown once when at least one balance has isTransferSupported false; an empty list
            // adds no banner. This tests the balance's flag, while the card callback tests the
            // region.
            item {
                LoadedPaymentsBanner(
                    goToPayments,
                    paymentsUrl,
                )
            }
        }
    }
    // Drawn outside the LazyColumn so the dialog is not part of the scrolling list. Confirm
    // navigates with the payments URL and then clears the state, while dismiss only clears it,
    // which hides the dialog again.
    AnimatedVisibility(visible = transferAlertState != TransferAlertState.TransferSupported) {
        NotSupportedRegionAlert(
            onConfirm = {
                goToPayments.invoke(paymentsUrl)
                transferAlertState = TransferAlertState.TransferSupported
            },
            onDismiss = {
                transferAlertState = TransferAlertState.TransferSupported
            },
            alertState = transferAlertState
        )
    }
}

/**
 * Maps the alert state to a body text and a confirm label. For TransferSupported the else branch
 * returns early, so no dialog is drawn for it, even while AnimatedVisibility is still composing
 * its content.
 */
@Composable
private fun NotSupportedRegionAlert(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    alertState: TransferAlertState
) {
    // The first resource of the pair goes to the dialog body, not its title; the title is passed
    // as null.
    val (@StringRes titleResId, @StringRes positiveCtaLabelResId) = when (alertState) {
        TransferAlertState.TransferNotSupported -> R.string.axs_resale_sales_balance_transfer_not_supported_description to
                R.string.axs_resale_sales_balance_transfer_not_supported_btn_confirm

        TransferAlertState.TransferNotSupportedAU -> R.string.axs_resale_sales_balance_transfer_not_supported_description_au to
                R.string.axs_resale_sales_balance_transfer_not_supported_btn_confirm_au

        else -> return
    }
    // A reject label is supplied, but showRejectCta is false, so only the confirm button is
    // requested; onDismiss is wired to the negative-button callback.
    AxsAlertDialog(
        titleResId = null,
        bodyResId = titleResId,
        positiveCtaResId = positiveCtaLabelResId,
        negativeCtaResId = R.string.axs_resale_sales_balance_transfer_not_supported_btn_reject,
        showRejectCta = false,
        onPositiveButtonClicked = onConfirm,
        onNegativeButtonClicked = onDismiss,
    )
}

/**
 * Repeats Loaded's header and footer texts but adds no banner and no alert, and cards keep their
 * default no-op transfer callback.
 */
@Composable
private fun Loading(salesBalance: List<SalesBalance>) {
    LazyColumn(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize()
    ) {
        item {
            Text(
                text = stringResource(id = R.string.axs_resale_sales_balance_desc),
                modifier = Modifier.padding(all = 16.dp),
                style = MaterialTheme.typography.body1,
            )
        }

        items(salesBalance) {
            SalesBalanceCard(it, isLoading = true)
        }
        item {
            Text(
                text = stringResource(id = R.string.axs_resale_sales_balance_desc_2),
                modifier = Modifier.padding(all = 16.dp),
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

/**
 * The default goToTransfer is a no-op, which is what the Loading list relies on; Loaded always
 * passes isLoading false.
 */
@Composable
private fun SalesBalanceCard(
    balance: SalesBalance,
    isLoading: Boolean = false,
    goToTransfer: (flashUser: AXSFlashUser, balance: Float) -> Unit = { _, _ -> },
) {
    val colors = MaterialTheme.colors
    val typography = MaterialTheme.typography

    // The first padding spaces cards apart, background and border are drawn inside it with the
    // same 8dp corners, and the last padding insets the content from the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .background(color = colors.surface, RoundedCornerShape(8.dp))
            .border(
                BorderStroke(
                    width = 1.dp,
                    color = AxsColors.themeColor(
                        light = { AxsColors.salesBalanceCardLight },
                        dark = { AxsColors.salesBalanceCardDark }
                    )
                ), RoundedCornerShape(8.dp)
            )
            .padding(all = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Regions not listed here get an empty title, so the Text still takes its 8dp bottom
        // padding above the email.
        val title = when (balance.flashUser.region) {
            AXSRegionData.UK -> stringResource(id = R.string.axs_resale_sales_balance_account_uk_label)
            AXSRegionData.JP -> stringResource(id = R.string.axs_resale_sales_balance_account_jp_label)
            AXSRegionData.CA -> stringResource(id = R.string.axs_resale_sales_balance_account_ca_label)
            AXSRegionData.US -> stringResource(id = R.string.axs_resale_sales_balance_account_us_label)
            AXSRegionData.AU -> stringResource(id = R.string.axs_resale_sales_balance_account_au_label)
            AXSRegionData.SE -> stringResource(id = R.string.axs_resale_sales_balance_account_se_label)
            AXSRegionData.NZ -> stringResource(id = R.string.axs_resale_sales_balance_account_nz_label)
            AXSRegionData.DE -> stringResource(id = R.string.axs_resale_sales_balance_account_de_label)
            AXSRegionData.FR -> stringResource(id = R.string.axs_resale_sales_balance_account_fr_label)
            else -> ""
        }
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 8.dp),
            style = typography.subtitle1
        )

        // A null email renders as an empty line rather than being skipped.
        Text(
            text = balance.flashUser.email.orEmpty(),
            color = colors.onBackground,
            style = typography.body1
        )
        // While loading, a 100x36dp shimmer box takes the place of the amount row, with padding
        // chosen to keep roughly the same height.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .padding(top = 32.dp, bottom = 24.dp)
                    .width(100.dp)
                    .height(36.dp)
                    .shimmer()
            )
        } else {
            Row(
                modifier = Modifier.padding(vertical = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // Amount and currency code come from the same region currency format; for the
                // preview's 105f balance the formatted number and the code are drawn as two texts,
                // bottom-aligned.
                Text(
                    text = balance.flashUser.region.getCurrencyFormat()
                        .format(balance.balance)
                        .orEmpty(),
                    style = typography.h1
                )
                // Shifted up 6dp so the smaller code text sits higher against the large amount
                // rather than on its baseline.
                Text(
                    text = balance.flashUser.region.getCurrencyFormat().currencyCode,
                    modifier = Modifier.offset(y = -(6.dp)),
                    color = colors.onBackground,
                    style = typography.body1
                )
            }
        }
        // Enabled only when the balance allows transfer and the card is not loading, so every card
        // in the Loading list is disabled.
        AxsPrimaryButton(
            text = stringResource(id = R.string.axs_resale_sales_balance_btn_transfer),
            modifier = Modifier.fillMaxWidth(),
            enabled = balance.isTransferAvailable && !isLoading,
        ) {
            // Passes the card's own account and balance, which Loaded's callback then checks by
            // region.
            goToTransfer(balance.flashUser, balance.balance)
        }
    }
}

/**
 * Two accounts, the second copied into the UK region with a 42.0 balance and different flags; the
 * Loaded(Unit) status selects the Loaded branch.
 */
@Composable
@Preview
private fun Preview_Light(
    @PreviewParameter(FlashUserPreviewProvider::class) user: AXSFlashUser,
) {
    AxsThemePreview(false) {
        UI(
            state = State(
                accounts = MutableStateFlow(
                    listOf(
                        SalesBalance(user, 105f, true, true),
                        SalesBalance(user.copy(region = AXSRegionData.UK), 42.0f, false, true),
                    )
                ),
                salesBalanceState = MutableStateFlow(
                    AxsLoadable.Loaded(Unit)
                ),
            ),
        )
    }
}

/**
 * Loading() selects the shimmer branch; forceReloading is not set here, so the refresh spinner
 * stays hidden.
 */
@Composable
@Preview
private fun Preview_Light_Loading(
    @PreviewParameter(FlashUserPreviewProvider::class) user: AXSFlashUser,
) {
    AxsThemePreview(false) {
        UI(
            state = State(
                accounts = MutableStateFlow(
                    listOf(
                        SalesBalance(user, 0f, true, false),
                        SalesBalance(user.copy(region = AXSRegionData.UK), 42.0f, false, false),
                    )
                ),
                salesBalanceState = MutableStateFlow(
                    AxsLoadable.Loading()
                ),
            )
        )
    }
}

/**
 * salesBalanceState is omitted, so State's default value decides whether this preview shows the
 * loaded or the loading cards.
 */
@Composable
@Preview
private fun Preview_Dark(
    @PreviewParameter(FlashUserPreviewProvider::class) user: AXSFlashUser,
) {
    AxsThemePreview(true) {
        UI(
            state = State(
                accounts = MutableStateFlow(
                    listOf(
                        SalesBalance(user, 0f, true, true),
                        SalesBalance(user.copy(region = AXSRegionData.UK), 42.0f, false, true),
                    )
                )
            )
        )
    }
}
