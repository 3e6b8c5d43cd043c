/*
 * Renders a Compose form for adding a payment card: card number, holder name, expiration date and
 * a billing address. The screen reads everything from an `AddCreditCardContract.State` and reports
 * every edit as an `AddCreditCardContract.Event` through `sendEvent`, so no field keeps its own
 * value. The expiration date is not typed: the date field and the name field's Next key open a
 * shared bottom sheet holding a two-wheel month/year picker, whose choice comes back as a
 * `ChangeCardExpiration` event. The state's save state and validation errors are collected as
 * Compose state and drive the continue button's loading flag, an error banner and per-field error
 * messages.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.tickets.models.AXSCountry
import com.belrelia.sdk.tickets.models.AXSExpirationDate
import com.belrelia.sdk.ui.providers.LocalBottomSheet
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsColors
import com.belrelia.sdk.ui.theme.AxsThemePreview
import com.belrelia.sdk.ui.widgets.AxsPrimaryButton
import com.belrelia.sdk.ui.widgets.custom.AxsBottomActionPanel
import com.belrelia.sdk.ui.widgets.custom.AxsVerticalWheelPicker
import com.belrelia.sdk.ui.widgets.custom.WheelPickerState
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState
import com.belrelia.sdk.ui.widgets.custom.rememberWheelPickerState
import com.belrelia.sdk.ui.widgets.inputs.AxsClickableOutlinedField
import com.belrelia.sdk.ui.widgets.inputs.AxsDropdownMenu
import com.belrelia.sdk.ui.widgets.inputs.AxsOutlinedInputField

/**
 * Top-level screen that puts the toolbar, the scrolling form and the continue panel together, and
 * installs the expiration picker into the bottom sheet taken from `LocalBottomSheet`.
 */
@Composable
internal fun UI(
    state: AddCreditCardContract.State,
    sendEvent: (AddCreditCardContract.Event) -> Unit = {},
    close: () -> Unit = {}
) {
    // The same banner state goes to the toolbar layout, which shows the banner, and to the
    // save-failure effect below, which fills it.
    val bannerState = rememberBannerState();

    val focusManager = LocalFocusManager.current
    val expirationDateDialog = LocalBottomSheet.current;

    // Keyed on `Unit`, this runs when the screen enters composition and not on later
    // recompositions, so the sheet content is set up before the date field can open it and is not
    // replaced afterwards. The years list is read from the state at that moment.
    LaunchedEffect(Unit) {
        expirationDateDialog.setupContent {
            // After the user picks a month and year, the date is sent as an event first and the
            // sheet is hidden only then, so the new value lands in state even as the sheet closes.
            ExpirationDatePicker(
                years = state.expirationDateYears,
                onChosen = { month, year ->
                    sendEvent(AddCreditCardContract.Event.ChangeCardExpiration(AXSExpirationDate(month, year)))
                    expirationDateDialog.hide()
                }
            );
        };
    };

    ToolbarScreenLayout(
        title = stringResource(R.string.axs_resale_add_card_title),
        bannerState = bannerState,
        topButtonOnClick = close
    ) {
        // `weight(1f)` gives the form the space left over in the layout's scope, which keeps the
        // action panel added after it visible below the scrolling content.
        AddCreditCardContent(
            state = state,
            modifier = Modifier.weight(1f),
            backgroundColor = MaterialTheme.colors.surface,
            sendEvent = sendEvent,
            openExpirationDatePicker = {
                focusManager.clearFocus();
                expirationDateDialog.show();
            }
        );

        // `collectAsState()` is called without an initial value, so `saveState` has to be a flow
        // that already holds a current value.
        val saveState = state.saveState.collectAsState();
        // Because the effect is keyed on the save state value, it restarts each time the value
        // changes. A failure therefore shows one banner when the state becomes `Failed`, and
        // recomposition alone does not show it again.
        LaunchedEffect(saveState.value) {
            val saveStateValue = saveState.value
            if (saveStateValue is AddCreditCardContract.SavingState.Failed) {
                bannerState.showError(saveStateValue.e);
            }
        }

        // The button is enabled only when `state.ready` is true, and it shows loading only while
        // saving is `InProgress`. Every tap sends `SaveCreditCard`, and the saving itself happens
        // wherever that event is handled.
        AxsBottomActionPanel(
            text = stringResource(R.string.axs_resale_sell_btn_continue),
            isEnabled = state.ready,
            isLoading = saveState.value == AddCreditCardContract.SavingState.InProgress,
            onClick = { sendEvent(AddCreditCardContract.Event.SaveCreditCard) }
        );
    };
}

/**
 * Stateless form body that the screen and the previews share. It draws the explanation card, the
 * card section and the billing address section in that fixed top-to-bottom order inside a single
 * vertical scroll.
 */
@Composable
fun AddCreditCardContent(
    state: AddCreditCardContract.State,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.background,
    sendEvent: (AddCreditCardContract.Event) -> Unit = {},
    openExpirationDatePicker: () -> Unit = {}
) {
    // The caller's modifier is chained after `fillMaxWidth` and `verticalScroll`, so constraints
    // the caller passes, such as a weight, apply to the whole scrolling column.
    Column(
        modifier = Modifier.fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Description(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp));
        CreditCardInfo(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp),
            state = state,
            sendEvent = sendEvent,
            openExpirationDatePicker = openExpirationDatePicker
        );
        BillingAddress(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp),
            state = state,
            backgroundColor = backgroundColor,
            sendEvent = sendEvent,
            availableCountries = state.availableCountries
        );
    }
}

/**
 * Wraps the explanation text in a card with a 2dp border whose colour runs as a horizontal
 * gradient between the two Daffodil colours. The border uses the same 8dp rounded shape as the
 * card outline.
 */
@Composable
private fun Description(modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.border(
            2.dp,
            Brush.horizontalGradient(listOf(
                AxsColors.Special.Daffodil.start,
                AxsColors.Special.Daffodil.end,
            )),
            shape = RoundedCornerShape(8.dp)
        )
    ) {
        CreditCardExplanationContent(modifier = Modifier.padding(16.dp));
    }
}

@Composable
fun CreditCardExplanationContent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.axs_resale_add_card_description_message),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.body1
        );
        // The second paragraph is joined from three string resources, and only the middle piece is
        // set in semi-bold with the `onSurface` colour. Keep all three resources in step when
        // changing the wording in any language.
        Text(
            buildAnnotatedString {
                append(stringResource(R.string.axs_resale_add_card_description_message_2_start));
                withStyle(SpanStyle(
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colors.onSurface
                )) { append(stringResource(R.string.axs_resale_add_card_description_message_2_not)) }
                append(stringResource(R.string.axs_resale_add_card_description_message_2_end));
            },
            modifier = Modifier.padding(top = 24.dp),
            color = MaterialTheme.colors.onBackground,
            fontStyle = FontStyle.Italic,
            style = MaterialTheme.typography.body1
        );
    }
}

/**
 * Card section of the form: number, holder name, and a read-only expiration field. Each text edit
 * is sent straight out as its own event.
 */
@Composable
private fun CreditCardInfo(
    modifier: Modifier = Modifier,
    state: AddCreditCardContract.State,
    sendEvent: (AddCreditCardContract.Event) -> Unit,
    openExpirationDatePicker: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.axs_resale_add_card_card_title),
            style = MaterialTheme.typography.subtitle1
        );
        // `errors` holds the current set of validation failures. A field shows its error only
        // while its specific `CardValidationError` is in that collection.
        val errors = state.errors.collectAsState();

        AxsRequiredLabel(
            text = state.number,
            label = R.string.axs_resale_add_card_card_field_number,
            modifier = Modifier.padding(top = 16.dp),
            errorEnabled = errors.value.contains(AddCreditCardContract.CardValidationError.WrongCardNumber),
            errorMessage = stringResource(R.string.axs_resale_add_card_field_validation_error_card_number),
            onValueChanged = { value -> sendEvent(AddCreditCardContract.Event.ChangeCardNumber(value)) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            )
        );
        AxsRequiredLabel(
            text = state.name,
            label = R.string.axs_resale_add_card_card_field_name,
            modifier = Modifier.padding(top = 16.dp),
            onValueChanged = { value -> sendEvent(AddCreditCardContract.Event.ChangeCardName(value)) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = { openExpirationDatePicker() }
            )
        );
        DateInputField(
            label = R.string.axs_resale_add_card_card_field_expiration,
            expiration = state.expirationDate?.let {
                "${"%02d".format(it.month)}/${it.year.toString().takeLast(2)}"
            } ?: "",
            modifier = Modifier.padding(top = 16.dp),
            openExpirationDatePicker = openExpirationDatePicker
        );
    }
}

/**
 * Text field whose label reads as "required" while it is empty and unfocused. The label switches
 * to the plain label once the field gains focus or has text.
 */
@Composable
private fun AxsRequiredLabel(
    text: String,
    @StringRes label: Int,
    modifier: Modifier = Modifier,
    errorEnabled: Boolean = false,
    errorMessage: String? = null,
    onValueChanged: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    keyboardActions: KeyboardActions = KeyboardActions(),
) {
    // Focus is tracked for each field through `remember`, so every `AxsRequiredLabel` instance
    // keeps its own flag across recompositions.
    var focused by remember { mutableStateOf(false) };
    AxsOutlinedInputField(
        value = text,
        labelText = getRequiredLabel(
            text = text,
            focused = focused,
            label = label
        ),
        isError = errorEnabled,
        errorMessage = errorMessage,
        onValueChange = onValueChanged,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        modifier = Modifier.onFocusChanged { focused = it.isFocused }.then(modifier)
    );
}

// Shows the label with the "required" format while the field is blank and not focused.
@Composable
private fun getRequiredLabel(text: String, focused: Boolean = false, @StringRes label: Int) = if (text.isBlank() && !focused) {
    // The plain label text is passed as the format argument of the required-format string, so the
    // format controls where the label appears.
    stringResource(R.string.axs_resale_add_card_card_field_required_format, stringResource(label));
} else stringResource(label);

@Composable
private fun DateInputField(
    @StringRes label: Int,
    expiration: String,
    modifier: Modifier = Modifier,
    openExpirationDatePicker: () -> Unit = {}
) {
    // No focus flag is passed for the clickable date field, so it uses the default `false`. As a
    // result the required label shows whenever the expiration text is empty.
    AxsClickableOutlinedField(
        text = expiration,
        label = getRequiredLabel(
            text = expiration,
            label = label
        ),
        onClick = openExpirationDatePicker,
        modifier = modifier
    );
}

@Composable
private fun BillingAddress(
    modifier: Modifier = Modifier,
    availableCountries: List<AXSCountry>,
    backgroundColor: Color = MaterialTheme.colors.background,
    state: AddCreditCardContract.State,
    sendEvent: (AddCreditCardContract.Event) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.axs_resale_add_card_address_title),
            style = MaterialTheme.typography.subtitle1
        );

        AxsRequiredLabel(
            text = state.address1,
            label = R.string.axs_resale_add_card_address_field_address1,
            modifier = Modifier.padding(top = 16.dp),
            onValueChanged = { value -> sendEvent(AddCreditCardContract.Event.ChangeCardAddress1(value)) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        );
        AxsOutlinedInputField(
            value = state.address2,
            labelText = stringResource(R.string.axs_resale_add_card_address_field_address2),
            placeholder = stringResource(R.string.axs_resale_add_card_address_field_address2_placeholder),
            modifier = Modifier.padding(top = 16.dp),
            onValueChange = { value -> sendEvent(AddCreditCardContract.Event.ChangeCardAddress2(value)) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
        );
        AxsRequiredLabel(
            text = state.city,
            label = R.string.axs_resale_add_card_address_field_city,
            modifier = Modifier.padding(top = 16.dp),
            onValueChanged = { value -> sendEvent(AddCreditCardContract.Event.ChangeCardCity(value)) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
        );
        // The state dropdown appears only when a country is selected and that country's `states`
        // list is not empty. For example, a country built with `emptyList()` (like the preview
        // data) shows no state picker.
        state.country?.states
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                AxsDropdownMenu(
                    items = it,
                    label = stringResource(R.string.axs_resale_add_card_address_field_state),
                    modifier = Modifier.padding(top = 16.dp),
                    onSelected = { state -> sendEvent(AddCreditCardContract.Event.ChangeCardState(state)); },
                    itemLabel = { item -> item.name },
                    selected = state.state?.name ?: "",
                )
            };
        // Validation errors are collected again here on their own. The zip field shows its error
        // only while `WrongZipCode` is in the current error set.
        val errors = state.errors.collectAsState();
        AxsRequiredLabel(
            text = state.zip,
            label = R.string.axs_resale_add_card_address_field_zip,
            modifier = Modifier.padding(top = 16.dp),
            errorEnabled = errors.value.contains(AddCreditCardContract.CardValidationError.WrongZipCode),
            errorMessage = stringResource(R.string.axs_resale_add_card_field_validation_error_zip_code),
            onValueChanged = { value -> sendEvent(AddCreditCardContract.Event.ChangeCardZip(value)) }
        );
        // The country list comes in as its own parameter rather than from `state`. The dropdown's
        // selected text is the current country's name, or empty when no country is set.
        AxsDropdownMenu(
            items = availableCountries,
            label = stringResource(R.string.axs_resale_add_card_address_field_country),
            modifier = Modifier.padding(top = 16.dp),
            onSelected = { item -> sendEvent(AddCreditCardContract.Event.ChangeCardCountry(item)); },
            itemLabel = { item -> item.name },
            selected = state.country?.name ?: ""
        );
    }
}

/**
 * Two-wheel expiration picker. The months are always 1 through 12, and the years come from the
 * caller. On Done it maps each wheel's selected index back into its list and passes the month and
 * year values to `onChosen`.
 */
@Composable
fun ExpirationDatePicker(
    years: List<Int>,
    modifier: Modifier = Modifier,
    onChosen: (Int, Int) -> Unit = { _, _ -> }
) {
    val months = (1..12).toList();

    // Each wheel gets its own remembered state, so the two selections are independent and survive
    // recomposition while the sheet stays open.
    val monthWheelPickerState = rememberWheelPickerState();
    val yearWheelPickerState = rememberWheelPickerState();

    Column(
        modifier = Modifier.fillMaxWidth().then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.axs_resale_add_card_card_field_expiration),
            color = AxsColors.themeColor({ ExpirationDatePickerGreyColor(it) }, { ExpirationDatePickerIndigoColor(it) }),
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.h4
        );
        Row(
            modifier = Modifier.padding(vertical = 16.dp).wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            WheelPicker(
                items = months,
                state = monthWheelPickerState,
                modifier = Modifier.weight(1f),
                contentModifier = Modifier.padding(start = 40.dp)
            );
            WheelPicker(
                items = years,
                state = yearWheelPickerState,
                modifier = Modifier.weight(1f),
                contentModifier = Modifier.padding(end = 40.dp)
            );
        }
        AxsBottomActionPanel {
            AxsPrimaryButton(
                text = stringResource(R.string.axs_resale_add_card_expiration_date_btn_done),
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                onClick = {
                    val monthIndex = monthWheelPickerState.getSelectedIndex();
                    onChosen(months[monthIndex], years[yearWheelPickerState.getSelectedIndex()]);
                }
            );
        }
    }
}

/**
 * Draws a vertical wheel with one 40dp-high row per item, showing each item's number as text with
 * the given content modifier.
 */
@Composable
private fun WheelPicker(
    items: List<Int>,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    state: WheelPickerState = rememberWheelPickerState()
) {
    AxsVerticalWheelPicker(
        count = items.size,
        state = state,
        modifier = Modifier.wrapContentHeight().then(modifier),
        height = 40.dp
    ) { index ->
        Text(items[index].toString(), modifier = contentModifier);
    }
}

/**
 * Light-theme preview of the form body, using an initial state with one country that has no
 * states, so no state dropdown appears.
 */
@Preview
@Composable
private fun Preview_Light() {
    AxsThemePreview {
        AddCreditCardContent(
            state = AddCreditCardContract.State.initial(listOf(
                AXSCountry("United States of America", "USA", emptyList())
            ))
        )
    }
}

/**
 * Dark-theme preview with the same one-country initial state as the light preview.
 */
@Preview
@Composable
private fun Preview_Dark() {
    AxsThemePreview(darkTheme = true) {
        AddCreditCardContent(
            state = AddCreditCardContract.State.initial(listOf(
                AXSCountry("United States of America", "USA", emptyList())
            ))
        )
    }
}
