/*
 * Renders a balance-transfer flow as two screens swapped by a Crossfade. The first is a form where
 * the user enters an amount and picks a destination bank account. The second is a review screen
 * that submits the transfer. UI registers a bank-account picker as bottom-sheet content and keeps
 * a local flag that chooses which screen is shown. Both screens read the same
 * TransferBalanceContract.State by collecting its inputState, bankAccountsState and
 * transferBalanceState flows, and they report form changes and submission through sendEvent, so
 * the composables keep no form values of their own. The picker opens when the read-only
 * destination field is pressed, and hiding the sheet resets a local expanded flag so a later press
 * can open it again.
 */
package com.belrelia.sdk.resale.ui.balance.transfer

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.auth.FlashUserPreviewProvider
import com.belrelia.sdk.resale.R
import com.belrelia.sdk.ui.base.AxsLoadable
import com.belrelia.sdk.ui.providers.LocalBottomSheet
import com.belrelia.sdk.ui.scaffolds.AxsLoadableScreen
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsColors
import com.belrelia.sdk.ui.theme.AxsThemePreview
import com.belrelia.sdk.ui.widgets.LinkText
import com.belrelia.sdk.ui.widgets.custom.AxsBannerState
import com.belrelia.sdk.ui.widgets.custom.AxsBottomActionPanel
import com.belrelia.sdk.ui.widgets.custom.AxsOptionsSheet
import com.belrelia.sdk.ui.widgets.custom.AxsAddNewOption
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState
import com.belrelia.sdk.ui.widgets.inputs.AxsCurrencyInputField
import com.belrelia.sdk.ui.widgets.inputs.AxsRadioButton

import kotlinx.coroutines.flow.MutableStateFlow

@Composable
internal fun UI(
    state: TransferBalanceContract.State,
    bannerState: AxsBannerState = rememberBannerState(),
    goBack: () -> Unit = {},
    goToAddNewBankAccount: () -> Unit = {},
    sendEvent: (TransferBalanceContract.Event) -> Unit = {},
){
    val bottomSheetProvider = LocalBottomSheet.current

    // Keyed on Unit, so it runs once while UI stays in composition. The lambda captures the state
    // object and the callbacks from that first run, so a different State instance passed later
    // would not reach the sheet. Updates inside the existing flows still reach it, because
    // BankAccountsModal collects them itself.
    LaunchedEffect(Unit) {
        bottomSheetProvider.setupContent {
            BankAccountsModal(
                state = state,
                onChosen = { bank ->
                    sendEvent(TransferBalanceContract.Event.ChangeDestinationBankAccount(bank))
                    bottomSheetProvider.hide()
                },
                addNewBankAccount = {
                    bottomSheetProvider.hide()
                    goToAddNewBankAccount()
                }
            )
        }
    }

    Column(modifier = Modifier.background(MaterialTheme.colors.surface)) {

        // Remembered inside the Column, so it survives recomposition but not UI leaving
        // composition. It starts false, so the form is always shown first.
        var isReviewVisible by remember { mutableStateOf(false) }

        // Keyed on the boolean. The form's continue button sets it true, and the review screen's
        // top toolbar button sets it back to false, which is how the user returns to the form from
        // review.
        Crossfade(
            targetState = isReviewVisible,
            content = {
                if (!it)
                    TransferBalanceForm(
                        state = state,
                        errors = state.errors,
                        sendEvent = sendEvent,
                        close = goBack,
                        openReviewTransfer = { isReviewVisible = true },
                    )
                else
                    ReviewTransfer(
                        state = state,
                        sendEvent = sendEvent,
                        bannerState = bannerState,
                        close = { isReviewVisible = false }
                    )
            },
        )

    }

}

/**
 * Puts the form under a toolbar and maps bankAccountsState onto AxsLoadableScreen. Loading sets
 * the loading flag, a Loaded state is passed as data, and retry sends ReloadBankAccounts.
 */
@Composable
private fun TransferBalanceForm(
    state: TransferBalanceContract.State,
    errors: Set<TransferBalanceContract.ValidationError>,
    sendEvent: (TransferBalanceContract.Event) -> Unit,
    close: () -> Unit = {},
    openReviewTransfer: () -> Unit = {},
){

    val bankAccountsState by state.bankAccountsState.collectAsState()

    ToolbarScreenLayout(
        title = stringResource(R.string.axs_resale_transfer_sales_balance_title),
        topButtonOnClick = close
    ){

        // The as? cast gives null for every state that is not Loaded, so data is non-null only
        // once the accounts have loaded.
        val loadedState = bankAccountsState as? TransferBalanceContract.BankAccountsState.Loaded?
        val loadingState = bankAccountsState == TransferBalanceContract.BankAccountsState.Loading

        AxsLoadableScreen(
            isLoading = loadingState,
            data = loadedState,
            retry = {
                sendEvent(TransferBalanceContract.Event.ReloadBankAccounts)
            },
            content = {
                BankAccountsLoaded(
                    state = state,
                    errors = errors,
                    sendEvent = sendEvent,
                    openReviewTransfer = openReviewTransfer,
                )
            }
        )
    }

}

/**
 * Lays out the form body and its continue button. It is an extension on ColumnScope so the
 * scrolling Column can use weight(1f) and leave the rest of the height to the action panel below
 * it. The continue button is enabled only by inputState.ready, which this composable reads but
 * never computes.
 */
@Composable
internal fun ColumnScope.BankAccountsLoaded(
    state: TransferBalanceContract.State,
    errors: Set<TransferBalanceContract.ValidationError>,
    sendEvent: (TransferBalanceContract.Event) -> Unit,
    openReviewTransfer: () -> Unit = {},
){

    val colors = MaterialTheme.colors
    val typography = MaterialTheme.typography
    val focusManager = LocalFocusManager.current
    val inputState by state.inputState.collectAsState()
    // Derived from the user's region. It formats the balance and also supplies the currency code
    // and the optional placeholder used by the amount field.
    val currencyFormat = state.flashUser.region.getCurrencyFormat()
    val bottomSheetProvider = LocalBottomSheet.current

    // The weight(1f) makes this scrolling area take the height left over in the caller's column.
    // That keeps AxsBottomActionPanel, which is emitted after it in the same scope, at the bottom.
    Column(
        modifier = Modifier
            .background(colors.background)
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .weight(1f)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        AttentionCard()

        Spacer(modifier = Modifier.height(40.dp))

        TextPair(
            subtitle = stringResource(R.string.axs_resale_transfer_sales_balance_sales_balance_subtitle),
            description = "${currencyFormat.format(state.balance)} ${currencyFormat.currencyCode}"
        )

        Spacer(modifier = Modifier.height(24.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.axs_resale_transfer_sales_balance_transfer_amount_subtitle),
                style = typography.subtitle1
            )
            LinkText(
                text = stringResource(R.string.axs_resale_transfer_sales_balance_transfer_amount_btn_max),
                style = typography.button,
                onClick = {
                    focusManager.clearFocus()
                    sendEvent(TransferBalanceContract.Event.SetMaxAvailableBalanceAmount)
                }
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        AxsCurrencyInputField(
            value = inputState.transferAmount,
            currencyCode = currencyFormat.currencyCode,
            valuePrefix = currencyFormat.currencyPlaceholder()?.let { stringResource(R.string.axs_resale_transfer_sales_balance_transfer_amount_placeholder, it) },
            prefix = currencyFormat.currencyPlaceholder()?.let { stringResource(R.string.axs_resale_transfer_sales_balance_transfer_amount_placeholder, it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            label = stringResource(R.string.axs_resale_transfer_sales_balance_transfer_amount_field_label),
            labelBackgroundColor = colors.background,
            errorText = when {
                errors.contains(TransferBalanceContract.ValidationError.TransferAmountExceeds) -> stringResource(
                    R.string.axs_resale_transfer_sales_balance_transfer_amount_field_error_exceeds_balance
                )
                errors.contains(TransferBalanceContract.ValidationError.RequiredTransferAmount) -> stringResource(
                    R.string.axs_resale_transfer_sales_balance_transfer_amount_field_error_required
                )
                else -> null
            },
            forceFractionFormatting = state.forceBalanceFractionFormatting,
            onValueChange = { updatedBalance ->
                sendEvent(TransferBalanceContract.Event.ChangeTransferAmount(updatedBalance))
            },
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.axs_resale_transfer_sales_balance_destination_subtitle),
            style = typography.subtitle1
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Border and icon colors are picked separately for light and dark themes through
        // AxsColors.themeColor. The other colors come from the Material palette.
        val inputFieldColors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = colors.onSurface,
            focusedBorderColor = colors.primaryVariant,
            focusedLabelColor = colors.primaryVariant,
            unfocusedBorderColor = AxsColors.themeColor({ it.inputBorder }, { it.inputBorderDark }),
            unfocusedLabelColor = colors.onBackground,
            trailingIconColor = AxsColors.themeColor({ it.inputIcon }, { it.inputIconDark }),
            disabledTrailingIconColor = AxsColors.themeColor({ it.inputIcon }, { it.inputIconDark }),
        )

        // A dedicated interaction source lets the code below observe presses on the field, since a
        // read-only OutlinedTextField has no click callback.
        val interactionSource = remember { MutableInteractionSource() }

        // Read-only field: pressing it opens the bank account picker
        OutlinedTextField(
            value = if(inputState.destinationBankAccount == null) "" else stringResource(
                id = R.string.axs_resale_transfer_sales_balance_account_name_format,
                inputState.destinationBankAccount!!.accountType?.name.orEmpty(),
                inputState.destinationBankAccount!!.lastDigits,
            ),
            onValueChange = {
                focusManager.clearFocus()
            },
            modifier = Modifier.fillMaxWidth(),
            colors = inputFieldColors,
            readOnly = true,
            label = {
                if(inputState.destinationBankAccount != null){
                    // With no account chosen the label slot stays empty, so the field shows only
                    // the dropdown arrow.
                    Text(
                        text = stringResource(R.string.axs_resale_transfer_sales_balance_destination_label),
                        modifier = Modifier.offset(y = (-2).dp)
                    )
                }
            },
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = null
                )
            },
            interactionSource = interactionSource,
            shape = RoundedCornerShape(4.dp)
        )

        // The chain works like this: a press sets expanded, expanded calls show(), and hiding the
        // sheet clears expanded. Each step reacts only to a change of its key, so clearing
        // expanded when the sheet hides is what lets the next press open it again.
        val isDropDownPressed by interactionSource.collectIsPressedAsState()
        var expanded by remember { mutableStateOf(false) }

        // Restarts on both press and release but acts only on the press.
        LaunchedEffect(isDropDownPressed) {
            if(isDropDownPressed) expanded = true
        }

        // show() is called only when expanded turns true. A second press while expanded is still
        // true does not call it again.
        LaunchedEffect(expanded){
            if(expanded) bottomSheetProvider.show()
        }

        // The visibility is read during composition and used as the key. The effect therefore
        // reruns only when a recomposition sees a different isVisible() value.
        LaunchedEffect(bottomSheetProvider.isVisible()){
            if(!bottomSheetProvider.isVisible()){
                expanded = false
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

    }

    // Emitted outside the scrolling Column, so it does not scroll with the form.
    AxsBottomActionPanel(
        text = stringResource(id = R.string.axs_resale_transfer_sales_balance_btn_continue),
        backgroundColor = MaterialTheme.colors.background,
        onClick = openReviewTransfer,
        isEnabled = inputState.ready
    )

}

/**
 * Shows the amount, the remaining balance and the destination read back from state. Submitting
 * sends TransferBalance, and the button shows loading while transferBalanceState is
 * AxsLoadable.Loading. The button is enabled only while inputState.ready holds. bannerState is
 * handed to the toolbar layout, unlike the form screen.
 */
@Composable
private fun ReviewTransfer(
    state: TransferBalanceContract.State,
    sendEvent: (TransferBalanceContract.Event) -> Unit = {},
    bannerState: AxsBannerState,
    close: () -> Unit = {},
){

    val colors = MaterialTheme.colors
    val transferBalanceState by state.transferBalanceState.collectAsState()
    val inputState by state.inputState.collectAsState()
    val currencyFormat = state.flashUser.region.getCurrencyFormat()

    ToolbarScreenLayout(
        title = stringResource(R.string.axs_resale_transfer_sales_balance_title),
        bannerState = bannerState,
        topButtonOnClick = close
    ) {

        Column(
            modifier = Modifier
                .background(colors.background)
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            AttentionCard()

            Spacer(modifier = Modifier.height(40.dp))

            TextPair(
                subtitle = stringResource(R.string.axs_resale_transfer_sales_balance_review_transfer_balance_subtitle),
                description = "${currencyFormat.format(inputState.transferAmount)} ${currencyFormat.currencyCode}"
            )

            Spacer(modifier = Modifier.height(16.dp))

            // remainingBalance is taken from state rather than computed here from the balance and
            // the amount.
            TextPair(
                subtitle = stringResource(R.string.axs_resale_transfer_sales_balance_review_remaining_sales_balance_subtitle),
                description = "${currencyFormat.format(state.remainingBalance)} ${currencyFormat.currencyCode}"
            )

            Spacer(modifier = Modifier.height(16.dp))

            TextPair(
                subtitle = stringResource(R.string.axs_resale_transfer_sales_balance_destination_subtitle),
                description = stringResource(
                    id = R.string.axs_resale_transfer_sales_balance_account_name_format,
                    inputState.destinationBankAccount?.accountType?.name.orEmpty(),
                    inputState.destinationBankAccount?.lastDigits.orEmpty(),
                ),
            )

        }

        AxsBottomActionPanel(
            text = stringResource(id = R.string.axs_resale_transfer_sales_balance_btn_submit_transfer),
            backgroundColor = MaterialTheme.colors.background,
            onClick = { sendEvent(TransferBalanceContract.Event.TransferBalance) },
            isEnabled = inputState.ready,
            isLoading = transferBalanceState is AxsLoadable.Loading
        )

    }
}

/**
 * A fixed notice made of an icon, a subtitle and a description, all taken from string resources.
 * Both screens place it at the top.
 */
@Composable
private fun AttentionCard(){

    val colors = MaterialTheme.colors
    val typography = MaterialTheme.typography

    Column(
        modifier = Modifier
            .background(colors.surface, RoundedCornerShape(8.dp))
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = Icons.Default.ErrorOutline,
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = colors.onSurface
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.axs_resale_transfer_sales_balance_attention_subtitle),
                style = typography.subtitle1,
                color = colors.onBackground
            )
        }
        Text(
            text = stringResource(R.string.axs_resale_transfer_sales_balance_attention_description),
            modifier = Modifier.padding(top = 16.dp),
            style = typography.body1,
            color = colors.onBackground
        )
    }
}

/**
 * Emits the two Texts and the spacer straight into the caller's layout with no container of its
 * own, so the calling Column stacks them.
 */
@Composable
private fun TextPair(subtitle: String, description: String){
    val colors = MaterialTheme.colors
    val typography = MaterialTheme.typography

    Text(
        text = subtitle,
        style = typography.subtitle1
    )
    Spacer(modifier = Modifier.height(6.dp))
    Text(
        text = description,
        style = typography.body1,
        color = colors.onBackground
    )
}

/**
 * Builds the sheet's options from the loaded accounts and appends one AddNew entry at the end. For
 * example, two loaded accounts give three options, and an empty list gives only the add-new entry.
 * An account's radio button is selected when it equals inputState.destinationBankAccount, so no
 * button is selected while the destination is null.
 */
@Composable
internal fun BankAccountsModal(
    state: TransferBalanceContract.State,
    onChosen: (AXSBankAccount) -> Unit,
    addNewBankAccount: () -> Unit = {},
){

    val inputState by state.inputState.collectAsState()
    val bankAccountsState by state.bankAccountsState.collectAsState()

    if (bankAccountsState is TransferBalanceContract.BankAccountsState.Loaded) {

        val bankAccounts = (bankAccountsState as TransferBalanceContract.BankAccountsState.Loaded).bankAccounts.map {
            BankAccountWrapper.BankAccount(it)
        } + BankAccountWrapper.AddNew

        AxsOptionsSheet(
            options = bankAccounts,
            title = stringResource(R.string.axs_resale_transfer_sales_balance_account_type_modal_title)
        ) { wrapper, modifier ->

            when(wrapper) {
                is BankAccountWrapper.BankAccount -> {

                    AxsRadioButton(
                        selected = inputState.destinationBankAccount == wrapper.data,
                        label = stringResource(
                            id = R.string.axs_resale_transfer_sales_balance_account_name_format,
                            wrapper.data.accountType?.name?.capitalize(Locale.current) ?: "",
                            wrapper.data.lastDigits
                        ),
                        modifier = modifier,
                        onClick = { onChosen(wrapper.data) }
                    )

                }
                BankAccountWrapper.AddNew -> {

                    AxsAddNewOption(
                        subtitle = stringResource(R.string.axs_resale_transfer_sales_balance_account_type_modal_add_bank_account),
                        onClick = addNewBankAccount
                    )

                }
            }

        }

    }else{
        // While the accounts are not loaded, only a 4dp spacer is emitted in place of the options.
        Spacer(modifier = Modifier.height(4.dp))
    }
}

/**
 * Light preview with a balance of 123.45 and a Loaded state built from its default arguments. The
 * user comes from FlashUserPreviewProvider.
 */
@Composable
@Preview(showBackground = true)
private fun Preview_Light(
    @PreviewParameter(FlashUserPreviewProvider::class)
    flashUser: AXSFlashUser,
){
    AxsThemePreview {
        UI(
            state = TransferBalanceContract.State(
                flashUser = flashUser,
                balance = 123.45,
                bankAccountsState = MutableStateFlow(TransferBalanceContract.BankAccountsState.Loaded())
            )
        )
    }
}

/**
 * Same data as the light preview, rendered with darkTheme = true.
 */
@Composable
@Preview(showBackground = true)
private fun Preview_Dark(
    @PreviewParameter(FlashUserPreviewProvider::class)
    flashUser: AXSFlashUser,
){
    AxsThemePreview(darkTheme = true) {
        UI(
            state = TransferBalanceContract.State(
                flashUser = flashUser,
                balance = 123.45,
                bankAccountsState = MutableStateFlow(TransferBalanceContract.BankAccountsState.Loaded())
            )
        )
    }
}
