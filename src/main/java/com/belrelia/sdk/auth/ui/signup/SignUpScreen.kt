/*
 * Renders the sign-up form and connects it to its view model. Show collects the model's state,
 * passes it to UI with callbacks that either send events or navigate, and listens for one-off
 * effects that close the screen. UI lays out an error banner, the name, email and password fields,
 * the consent checkboxes, the terms links, the submit button and a login link. Every edit is sent
 * to the model as an event and shown again only through the state it returns, so the model owns
 * all field values and validation errors. State arrives as several StateFlows (sign-up status,
 * inputs, password requirements), and each one is collected where it is read.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.belrelia.sdk.auth.ui.signup

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.auth
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.web
import com.belrelia.sdk.ui.web.WebPageArgs
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.onFocusEvent
import kotlinx.coroutines.launch
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.auth.ui.base.AxsPasswordRequirementsIndicator
import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import com.belrelia.sdk.auth.ui.signup.gdpr.GdprCheckbox
import com.belrelia.sdk.ui.providers.LocaleData
import com.belrelia.sdk.ui.providers.LocalLocaleData
import com.belrelia.sdk.ui.scaffolds.AnimatedBanner
import com.belrelia.sdk.ui.scaffolds.AxsBannerNotification
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsTheme
import com.belrelia.sdk.ui.widgets.AxsLoadingButton
import com.belrelia.sdk.ui.widgets.LinkText
import com.belrelia.sdk.ui.widgets.custom.BannerColorType
import com.belrelia.sdk.ui.widgets.inputs.AxsCheckbox
import com.belrelia.sdk.ui.widgets.inputs.AxsOutlinedInputField

/**
 * Экран "Регистрация"
 */
internal object SignUpScreen: AxsScreen<SignUpViewModel> {

    /**
     * Вызов экрана "Регистрация"
     */
    @Composable
    override fun Show(model: SignUpViewModel) {

        // The same controller serves the navigation callbacks passed to UI and the effect
        // collector below.
        val controller = LocalNavController.current

        // Show recomposes whenever the model emits a new State object; the flows nested inside
        // State are collected separately further down in UI.
        val state by model.state.collectAsState()

        // User actions go to the model as events, while login and web pages are opened directly
        // through the controller; a web page gets its url and title as navigation arguments.
        UI(
            state = state,
            sendEvent = model::setEvent,
            openLogIn = { controller.navigate(AXSSdk.auth.navigation.logIn) },
            openUrl = { url, title ->
                controller.navigate(
                    target = AXSSdk.web.ui.webpage,
                    args = WebPageArgs(
                        url = url,
                        title = title
                    )
                )
            }
        )

        // Событие кнопки "Назад"
        BackHandler { model.setEvent(SignUpContract.Event.CloseWithoutAuthorization) }

        // Keyed on Unit, so collection starts once when Show enters composition and is cancelled
        // when it leaves; effects are only handled here while the screen is composed.
        LaunchedEffect(Unit) {

            model.effect.collect { effect ->

                when (effect) {

                    SignUpContract.Effect.Finish -> {
                        // Tries to return to the auth entry destination; when that call returns
                        // false, falls back to a single step up so the screen still closes.
                        if (!controller.popBackStack(AXSSdk.auth.navigation.authEntry, inclusive = false)) {
                            controller.navigateUp(saveScreen = true)
                        }
                    }

                    // GoBack always moves exactly one step up; any other effect is ignored on this
                    // screen.
                    SignUpContract.Effect.GoBack -> {
                        controller.navigateUp(saveScreen = true)
                    }

                    else -> {}
                }
            }
        }
    }
}

/**
 * Stateless: it only reads state and reports through callbacks. All callbacks default to no-ops,
 * so previews can call it with a State alone.
 */
@Composable
internal fun UI(
    state: SignUpContract.State,
    sendEvent: (SignUpContract.Event) -> Unit = {},
    openLogIn: () -> Unit = {},
    openUrl: (url: String, title: String) -> Unit = { _, _ -> },
) {
    // The toolbar's top button sends the same CloseWithoutAuthorization event as the system back
    // button in Show.
    ToolbarScreenLayout(
        title = stringResource(R.string.axs_sign_up_title),
        backgroundColor = MaterialTheme.colors.background,
        toolbarColor = MaterialTheme.colors.background,
        topButtonOnClick = {
            sendEvent(SignUpContract.Event.CloseWithoutAuthorization)
        },
    ) {
        // The sign-up status drives both the error banner and the button's loading indicator.
        val signUpState by state.signUpState.collectAsState()
        // Dismissing the banner only sends DismissError; the banner goes away once the model
        // changes the sign-up state.
        Banner(
            state = signUpState,
            dismissBanner = {
                sendEvent(SignUpContract.Event.DismissError)
            },
        )

        // The column scrolls so that Input can bring a focused field into view when the keyboard
        // covers it.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // One collected input state feeds the fields, the consent controls and the submit
            // button's enabled flag.
            val inputState by state.inputState.collectAsState()
            DataInput(
                errors = state.errors,
                state = inputState,
                handleEvent = sendEvent
            )

            // The click lambdas run outside composition, where stringResource cannot be called, so
            // the link titles are read through the captured context instead.
            val context = LocalContext.current
            TermsAgreement(
                modifier = Modifier.padding(top = 16.dp),
                state = inputState,
                gdprRequired = state.gdprRequired,
                openPrivacy = {
                    state.legals?.privacyUrl?.let {
                        // If legals or its privacyUrl is null, tapping the link does nothing.
                        openUrl(it, context.getString(R.string.axs_sign_up_terms_policy))
                    }
                },
                openTerms = {
                    state.legals?.termsUrl?.let {
                        openUrl(it, context.getString(R.string.axs_sign_up_terms))
                    }
                },
                handleEvent = sendEvent,
            )

            // The button is enabled only when inputState.ready is true, and it shows loading only
            // while the sign-up state equals Loading.
            AxsLoadingButton(
                text = stringResource(R.string.axs_sign_up_btn),
                modifier = Modifier.padding(top = 16.dp),
                isLoading = signUpState == SignUpContract.SignUpState.Loading,
                enabled = inputState.ready,
            ) {
                // The event carries no data; the model submits from its own input state.
                sendEvent(SignUpContract.Event.SignUp)
            }

            LogIn(
                modifier = Modifier.padding(top = 20.dp),
                openLogIn = openLogIn,
            )
        }
    }
}

/**
 * Maps the sign-up state to a banner: an Error with InvalidCredentials shows an auto-hiding
 * "account already exists" message, an Unrecognized error shows a closeable banner with its
 * message, and anything else yields no notification.
 */
@Composable
private fun Banner(
    state: SignUpContract.SignUpState,
    dismissBanner: () -> Unit
) {
    // The safe cast gives e = null for every state other than Error, so those states fall through
    // to the else branch.
    val notification = when (val e = (state as? SignUpContract.SignUpState.Error)?.e) {
        SignUpContract.SignUpApiError.InvalidCredentials ->
            AxsBannerNotification.AutoHide(
                colorType = BannerColorType.Error,
                text = stringResource(
                    id = R.string.axs_sign_up_error_account_already_exist
                ),
                dismissBanner = dismissBanner
            )

        is SignUpContract.SignUpApiError.Unrecognized ->
            AxsBannerNotification.Closeable(
                text = e.msg.orEmpty(),
                dismissBanner = dismissBanner
            )

        else -> null
    }

    // Called on every recomposition, even with null, so AnimatedBanner receives each change in the
    // notification.
    AnimatedBanner(notification)
}

/**
 * Emits its fields straight into the caller's Column without its own layout, which is why every
 * field after the first carries a 16.dp top padding.
 */
@Composable
private fun DataInput(
    errors: Set<SignUpContract.ValidationError>,
    state: SignUpContract.InputState,
    handleEvent: (SignUpContract.Event) -> Unit,
) {
    // Password requirements are a separate flow, so the indicator updates on its own as the
    // password changes.
    val passwordRequirements by state.passwordRequirements.collectAsState()

    // Remembered so the requester survives recompositions. It is attached only to the first-name
    // field, so initial focus goes to first name whether it is drawn first or second.
    val focusRequester = remember { FocusRequester() }

    // The name fields are lambdas so the locale branch below can call them in either order, each
    // with its own modifier.
    val firstName: @Composable (modifier: Modifier) -> Unit = { modifier ->
        Input(
            text = state.firstName,
            label = R.string.axs_sign_up_first_name_hint,
            modifier = modifier,
            errorMessage = stringResource(id = R.string.axs_sign_up_character_limit),
            errorEnabled = errors.contains(SignUpContract.ValidationError.IncorrectFirstNameLength),
            focusRequester = focusRequester,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next,
            )
        ) {
            // Each keystroke becomes an event; the field shows state.firstName, so it displays
            // only what the model stores.
            handleEvent(SignUpContract.Event.ChangeFirstName(it))
        }
    }
    val lastName: @Composable (modifier: Modifier) -> Unit = { modifier ->
        Input(
            text = state.lastName,
            label = R.string.axs_sign_up_last_name_hint,
            modifier = modifier,
            errorMessage = stringResource(id = R.string.axs_sign_up_character_limit),
            errorEnabled = errors.contains(SignUpContract.ValidationError.IncorrectLastNameLength),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next,
            )
        ) {
            handleEvent(SignUpContract.Event.ChangeLastName(it))
        }
    }

    // The order of the name fields depends on the locale
    if (LocalLocaleData.current.nameOrder == LocaleData.NameOrder.Plain) {
        firstName(Modifier.fillMaxWidth())
        lastName(Modifier.fillMaxWidth().padding(top = 16.dp))
    } else {
        // In any order other than Plain, last name is drawn at the top without padding and first
        // name below it with a 16.dp gap.
        lastName(Modifier.fillMaxWidth())
        firstName(Modifier.fillMaxWidth().padding(top = 16.dp))
    }

    // Only one email error is shown even when the set holds several, and the order of checks sets
    // the priority: with both InvalidEmailFormat and InvalidEmailDomain present, the wrong-format
    // message wins.
    val emailError = when {
        errors.contains(SignUpContract.ValidationError.InvalidEmailBounds) -> R.string.axs_sign_up_error_email_wrong_bounds
        errors.contains(SignUpContract.ValidationError.InvalidEmailConsecutiveSpecialCharacters) -> R.string.axs_sign_up_error_email_consecutive_symbols
        errors.contains(SignUpContract.ValidationError.InvalidEmailFormat) -> R.string.axs_sign_up_error_email_wrong_format
        errors.contains(SignUpContract.ValidationError.InvalidEmailDomain) -> R.string.axs_sign_up_error_email_wrong_domain
        errors.contains(SignUpContract.ValidationError.InvalidEmailTopLevelDomain) -> R.string.axs_sign_up_error_email_wrong_domain_top_level
        else -> null
    }?.let {
        // The string is resolved only when an error was chosen; null passes through, and that also
        // turns errorEnabled off.
        stringResource(id = it)
    }

    // Paste is disabled for both email fields.
    Input(
        text = state.email,
        label = R.string.axs_sign_up_email_hint,
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        errorMessage = emailError,
        errorEnabled = emailError != null,
        disablePaste = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next,
        )
    ) {
        handleEvent(SignUpContract.Event.ChangeEmail(it))
    }

    // The confirmation field reports only EmailsDoNotMatch; format errors appear on the first
    // email field.
    Input(
        text = state.confirmEmail,
        label = R.string.axs_sign_up_confirm_email_hint,
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        errorMessage = stringResource(id = R.string.axs_sign_up_error_email_do_not_match),
        errorEnabled = errors.contains(SignUpContract.ValidationError.EmailsDoNotMatch),
        disablePaste = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next,
        )
    ) {
        handleEvent(SignUpContract.Event.ChangeConfirmEmail(it))
    }

    // The password has no inline error. Feedback comes from the requirements indicator, and
    // ImeAction.Done marks it as the last text field.
    Input(
        text = state.password,
        label = R.string.axs_sign_up_password_hint,
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        maskField = true,
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
        )
    ) {
        handleEvent(SignUpContract.Event.ChangePassword(it))
    }

    // The 24.dp bottom padding separates the indicator from the personal data checkbox.
    AxsPasswordRequirementsIndicator(
        requirements = passwordRequirements,
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 24.dp),
    )

    // The checkbox state comes from the model, and every toggle is sent to it as
    // ChangePersonalDataConsent.
    AxsCheckbox(
        checked = state.personalDataProcessingAccepted,
        onCheckedChange = {
            handleEvent(SignUpContract.Event.ChangePersonalDataConsent(it))
        },
        content = {
            Text(
                text = stringResource(R.string.axs_sign_up_personal_data_checkbox)
            )
        }
    )

    // Runs once, after the first composition has been applied, so the requester is already
    // attached to the first-name field when focus is requested.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Wraps AxsOutlinedInputField and adds focus handling and scrolling into view. A field given no
 * focusRequester gets a fresh, unremembered one that no other code holds.
 */
@Composable
private fun Input(
    text: String,
    @StringRes
    label: Int,
    modifier: Modifier = Modifier,
    errorMessage: String? = null,
    errorEnabled: Boolean = false,
    maskField: Boolean = false,
    disablePaste: Boolean = false,
    focusRequester: FocusRequester = FocusRequester(),
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    onValueChanged: (String) -> Unit,
) {
    // bringIntoView is a suspend call and the focus callback is not, so it is launched in a scope
    // tied to this field's composition.
    val scope = rememberCoroutineScope()
    // Each field has its own requester, so a focused field asks the scroll container to bring
    // only itself into view, for example above the keyboard.
    val relocationRequester = remember { BringIntoViewRequester() }
    AxsOutlinedInputField(
        value = text,
        labelText = stringResource(label),
        isError = errorEnabled,
        errorMessage = errorMessage,
        isPassword = maskField,
        disablePaste = disablePaste,
        keyboardOptions = keyboardOptions,
        modifier = modifier
            .focusRequester(focusRequester)
            .bringIntoViewRequester(relocationRequester)
            .onFocusEvent {
                // Focus events also fire when focus is lost; only gaining focus triggers
                // scrolling.
                if (it.isFocused) {
                    scope.launch { relocationRequester.bringIntoView() }
                }
            },
        onValueChange = onValueChanged,
    )
}

/**
 * The GDPR checkbox appears only when gdprRequired is true. The same modifier goes to both the
 * checkbox and the column, so each gets the caller's 16.dp top padding.
 */
@Composable
private fun TermsAgreement(
    state: SignUpContract.InputState,
    gdprRequired: Boolean,
    modifier: Modifier = Modifier,
    openPrivacy: () -> Unit,
    openTerms: () -> Unit,
    handleEvent: (SignUpContract.Event) -> Unit,
) {
    if (gdprRequired) {
        GdprCheckbox(
            consent = state.gdprAccepted,
            modifier = modifier,
            onConsentChanged = {
                handleEvent(SignUpContract.Event.ChangeGdprConsent(it))
            }
        )
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Every Text in this block without an explicit style uses the overline style with a 20.sp
        // line height.
        CompositionLocalProvider(
            LocalTextStyle provides MaterialTheme.typography.overline.copy(lineHeight = 20.sp),
        ) {
            Text(
                text = stringResource(R.string.axs_sign_up_terms_confirmation),
                textAlign = TextAlign.Center
            )
            // The terms link, the connecting "and" text and the privacy link sit on one centered
            // line; both links are bold and use primaryVariant.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // Tapping calls openTerms, which in UI opens termsUrl titled with the same terms
                // string.
                Text(
                    text = stringResource(R.string.axs_sign_up_terms),
                    modifier = Modifier.clickable(onClick = openTerms),
                    color = MaterialTheme.colors.primaryVariant,
                    fontWeight = FontWeight.Bold,
                )
                Text(text = stringResource(R.string.axs_sign_up_terms_and))
                Text(
                    text = stringResource(R.string.axs_sign_up_terms_policy),
                    modifier = Modifier.clickable(onClick = openPrivacy),
                    color = MaterialTheme.colors.primaryVariant,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * The caller's modifier is appended after fillMaxWidth, so the row keeps full width and also gets
 * the caller's padding.
 */
@Composable
private fun LogIn(
    modifier: Modifier = Modifier,
    openLogIn: () -> Unit = {},
) {
    val typography = MaterialTheme.typography
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(R.string.axs_sign_up_already_have_account),
            modifier = Modifier.padding(end = 4.dp),
            style = typography.body2,
        )
        // The link uses the button style at 14.sp and calls openLogIn when tapped.
        LinkText(
            text = stringResource(R.string.axs_sign_up_log_in),
            style = typography.button.copy(fontSize = 14.sp),
            color = MaterialTheme.colors.onSurface,
            onClick = openLogIn,
        )
    }
}

/**
 * Preview with an empty input state, no GDPR checkbox and no legals, so the terms links do
 * nothing.
 */
@Preview
@Composable
private fun AppPreview() {
    AxsTheme {
        UI(
            state = SignUpContract.State(
                inputState = MutableStateFlow(SignUpContract.InputState()),
                gdprRequired = false,
                legals = null,
            )
        )
    }
}

/**
 * Same as the previous preview, but with gdprRequired set so the GDPR checkbox is shown above the
 * terms text.
 */
@Preview
@Composable
private fun AppPreviewGdpr() {
    AxsTheme {
        UI(
            state = SignUpContract.State(
                inputState = MutableStateFlow(SignUpContract.InputState()),
                gdprRequired = true,
                legals = null,
            )
        )
    }
}
