/*
 * Renders the add bank account flow as two views in one composable, an editable form and a
 * read-only review, switched by a remembered flag rather than by navigation. Both read the same
 * input flow from the contract state, and the form turns each field edit into an event sent
 * through onEvent. The save state is collected once at the top, so its changes drive both a banner
 * in the review's toolbar and the loading spinner on the review's button. Field errors are picked
 * from the state's error set and worded by errorMessage.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.account.R
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.ui.providers.LocalBottomSheet
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.widgets.custom.AxsBannerState
import com.belrelia.sdk.ui.widgets.custom.AxsBottomActionPanel
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState
import com.belrelia.sdk.ui.widgets.inputs.AxsDropdownMenu
import com.belrelia.sdk.ui.widgets.inputs.AxsOutlinedInputField

/**
 * The add bank account form (written from its callers: the screen, its previews' holder and the
 * form's and review's handlers beside it): the account holder, numbers, type and address, then a
 * review of them whose Add account button saves the account (B1); a failed save shows its error.
 */
@Composable
internal fun UI(
    state: AddBankAccountContract.State,
    onBack: () -> Unit = {},
    onEvent: (AddBankAccountContract.Event) -> Unit = {},
) {
    // The flag lives only in this composition, not in the view model, so it starts false again if
    // the UI leaves and re-enters composition.
    val isReviewVisible = remember { mutableStateOf(false) }
    val addBankAccountState by state.addBankAccountState.collectAsState()
    val bannerState = rememberBannerState()
    val context = LocalContext.current
    // Keyed on the save state, so a new banner helper is built from that state and shown each time
    // the save state changes.
    LaunchedEffect(addBankAccountState) { ReviewBankAccountErrorBanner(addBankAccountState, bannerState, context).show() }

    if (isReviewVisible.value) {
        // The review gets the same banner state the effect above shows into, so the banner appears
        // in the review's toolbar.
        ReviewBankAccount(state, addBankAccountState, bannerState, close = DismissErrorBannerAction(onEvent, isReviewVisible), onEvent)
    } else {
        // The form's continue action only flips the visibility flag; no event is sent, so nothing
        // is saved before the review.
        AddBankAccountForm(state, onBack, onEvent, ShowReviewAction(isReviewVisible))
    }
}

@Composable
private fun AddBankAccountForm(
    state: AddBankAccountContract.State,
    onBack: () -> Unit,
    onEvent: (AddBankAccountContract.Event) -> Unit,
    showReview: () -> Unit,
) {
    // Each emission of the input flow recomposes every field below with the latest values.
    val input by state.inputState.collectAsState()
    val bottomSheet = LocalBottomSheet.current
    @Composable
    fun field(label: Int, value: String, change: (String) -> Unit, vararg errors: AddBankAccountContract.ValidationError, number: Boolean = false) {
        // An error shows only when it is one of this field's errors, is present in state.errors
        // and the value is non-empty: a routing number "12" with IncorrectRoutingNumber in the set
        // shows it, but the same field cleared to "" shows nothing.
        val error = errors.firstOrNull { it in state.errors }?.takeIf { value.isNotEmpty() }
        AxsOutlinedInputField(
            value = value,
            onValueChange = change,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            labelText = stringResource(label),
            isError = error != null,
            errorMessage = error?.let { errorMessage(it) },
            keyboardOptions = if (number) KeyboardOptions(keyboardType = KeyboardType.Number) else KeyboardOptions.Default,
        )
    }
    ToolbarScreenLayout(title = stringResource(R.string.axs_add_bank_account_title), topButtonOnClick = onBack) {
        // Weight 1 lets the scrolling column take the height left above the bottom panel, which
        // stays pinned below it.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            field(R.string.axs_add_bank_account_field_first_name, input.firstName, AddBankAccountFormChangeFirstName(onEvent))
            field(R.string.axs_add_bank_account_field_last_name, input.lastName, AddBankAccountFormChangeLastName(onEvent))
            field(R.string.axs_add_bank_account_field_routing_number, input.routingNumber, AddBankAccountFormChangeRoutingNumber(onEvent),
                AddBankAccountContract.ValidationError.IncorrectRoutingNumber, number = true)
            field(R.string.axs_add_bank_account_field_account_number, input.accountNumber, AddBankAccountFormChangeAccountNumber(onEvent),
                AddBankAccountContract.ValidationError.IncorrectAccountNumber, number = true)
            Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                // Every enum value is offered, and both the selection and each item are shown
                // through getAccountTypeLabel.
                AxsDropdownMenu(
                    items = AXSBankAccount.Type.values().toList(),
                    selected = getAccountTypeLabel(input.accountType),
                    itemLabel = { getAccountTypeLabel(it) },
                    label = stringResource(R.string.axs_bank_accounts_account_type_label),
                    modifier = Modifier.weight(1f),
                    onSelected = AddBankAccountFormChangeAccountType(onEvent),
                )
                // Keyed on Unit, so the bottom sheet's content is set to the account type help
                // once when this row enters composition, not on each recomposition.
                LaunchedEffect(Unit) { bottomSheet.setupContent { Column(modifier = Modifier.padding(16.dp)) { AccountTypeHelperDialog() } } }
                // The icon action is built with the keyboard controller and the same bottom sheet
                // whose content was set just above, and invoked in place during composition.
                AddBankAccountFormInfoIcon1(LocalSoftwareKeyboardController.current, bottomSheet).invoke()
            }
            field(R.string.axs_add_bank_account_field_address, input.address1, AddBankAccountFormChangeAddress1(onEvent))
            field(R.string.axs_add_bank_account_field_address2, input.address2, AddBankAccountFormChangeAddress2(onEvent))
            field(R.string.axs_add_bank_account_field_city, input.city, AddBankAccountFormChangeCity(onEvent))
            // Only the state's name is shown here; the review shows its code instead.
            AxsDropdownMenu(
                items = state.usStates,
                selected = input.stateProvince.stateName,
                itemLabel = { it.stateName },
                label = stringResource(R.string.axs_add_credit_card_select_state),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                onSelected = AddBankAccountFormChangeStateProvince(onEvent),
            )
            // The zip code uses a numeric keyboard and shows only IncorrectZipCode.
            field(R.string.axs_add_bank_account_field_zipcode, input.zipCode, AddBankAccountFormChangeZipCode(onEvent),
                AddBankAccountContract.ValidationError.IncorrectZipCode, number = true)
        }
        // Continue stays disabled until the input reports ready.
        AxsBottomActionPanel(text = stringResource(R.string.axs_resale_transfer_sales_balance_btn_continue), onClick = showReview, isEnabled = input.ready)
    }
}

@Composable
private fun ReviewBankAccount(
    state: AddBankAccountContract.State,
    addBankAccountState: AddBankAccountContract.AddBankAccountState,
    bannerState: AxsBannerState,
    close: () -> Unit,
    onEvent: (AddBankAccountContract.Event) -> Unit,
) {
    val input by state.inputState.collectAsState()
    ToolbarScreenLayout(title = stringResource(R.string.axs_bank_accounts_review_bank_account_title), bannerState = bannerState, topButtonOnClick = close) {
        Column(modifier = Modifier.weight(1f).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("${input.firstName} ${input.lastName}", style = MaterialTheme.typography.subtitle1)
            // Only the last four characters of the account number appear: "123456789" gives
            // "6789", and a number shorter than four characters is shown whole.
            Text(stringResource(R.string.axs_bank_accounts_review_bank_account_masked_account_number, getAccountTypeLabel(input.accountType), input.accountNumber.takeLast(4)))
            Text("${stringResource(R.string.axs_add_bank_account_field_routing_number)}: ${input.routingNumber}")
            // Blank parts are dropped before joining, so parts "A", "", "B" give "A, B" rather
            // than "A, , B".
            Text(listOf(input.address1, input.address2, input.city, input.stateProvince.stateCode, input.zipCode).filter { it.isNotBlank() }.joinToString(", "))
        }
        // The spinner follows the save state collected in UI, so it appears only while that state
        // is Loading.
        AxsBottomActionPanel(
            text = stringResource(R.string.axs_add_bank_account_add),
            onClick = AddBankAccountAction(onEvent),
            isLoading = addBankAccountState == AddBankAccountContract.AddBankAccountState.Loading,
        )
    }
}

@Composable
private fun errorMessage(error: AddBankAccountContract.ValidationError): String = when (error) {
    AddBankAccountContract.ValidationError.IncorrectRoutingNumber ->
        stringResource(R.string.axs_add_bank_account_validation_error_field_length, AddBankAccountViewModel.ROUTING_NUMBER_LENGTH)
    AddBankAccountContract.ValidationError.IncorrectAccountNumber -> stringResource(
        R.string.axs_add_bank_account_validation_error_field_length_interval,
        AddBankAccountViewModel.ACCOUNT_NUMBER_MIN_LENGTH, AddBankAccountViewModel.ACCOUNT_NUMBER_MAX_LENGTH,
    )
    AddBankAccountContract.ValidationError.IncorrectZipCode -> stringResource(R.string.axs_shared_account_field_validation_error_zip_code)
    else -> stringResource(R.string.axs_shared_account_field_validation_error_empty)
}

/** What each account type is, shown from the account type's info icon. */
@Composable
internal fun AccountTypeHelperDialog() {
    Text(stringResource(R.string.axs_bank_accounts_account_type_label), style = MaterialTheme.typography.h6)
    Text(stringResource(R.string.axs_bank_accounts_account_type_helper), style = MaterialTheme.typography.body1)
}

/** The name of an account type. */
@Composable
internal fun getAccountTypeLabel(type: AXSBankAccount.Type): String = when (type) {
    // A when used as a value must cover every enum constant, so adding an account type stops this
    // compiling until it gets a label.
    AXSBankAccount.Type.Checking -> stringResource(R.string.axs_bank_account_type_checking)
}
