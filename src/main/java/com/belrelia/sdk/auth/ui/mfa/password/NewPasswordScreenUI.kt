/*
 * Renders the set-new-password screen from a NewPasswordContract.State and reports user actions
 * back through sendEvent instead of changing any state itself. The loading and input flows are
 * collected into Compose state, and a nested flow of password requirements feeds both the
 * repeat-field check and the requirements indicator. Text edits become SetPassword and
 * SetRepeatedPassword events, and the confirm button sends ChangePassword after hiding the
 * keyboard. The preview functions build states with fixed inputs, or a default State, under light
 * and dark themes.
 */
package com.belrelia.sdk.auth.ui.mfa.password

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.belrelia.sdk.auth.R
import com.belrelia.sdk.auth.ui.base.AxsPasswordRequirementsIndicator
import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsTheme
import kotlinx.coroutines.flow.MutableStateFlow
import com.belrelia.sdk.ui.widgets.AxsLoadingButton
import com.belrelia.sdk.ui.widgets.custom.AxsBannerState
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState
import com.belrelia.sdk.ui.widgets.inputs.AxsOutlinedInputField

/**
 * The defaults give a remembered banner state and no-op callbacks, so a caller such as the
 * previews can pass only state.
 */
@Composable
internal fun UI(
    state: NewPasswordContract.State,
    bannerState: AxsBannerState = rememberBannerState(),
    sendEvent: (NewPasswordContract.Event) -> Unit = {},
    goBack: () -> Unit = {},
) {
    // Reading these values during composition makes the screen recompose on each emission of
    // either flow.
    val loadingState = state.loadingState.collectAsState()
    val inputState = state.inputState.collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    // This flow sits inside the current input value; collectAsState restarts collection when
    // inputState emits a value that holds a different flow.
    val passwordRequirementErrors by inputState.value.passedPasswordRequirements.collectAsState()
    // Both conditions must hold. A blank repeated password gives false whatever the set holds, and
    // a set that contains Match gives false. A non-blank repeated password with Match absent from
    // the set gives true.
    val isPasswordRepeatCorrect = (!passwordRequirementErrors.contains(PasswordRequirement.Match) && inputState.value.repeatedPassword.isNotBlank())
    // The string is resolved here so that it can be passed to the input field as a plain value.
    val axsRepeatedPasswordError = stringResource(id = R.string.axs_password_requirement_error_not_match)

    ToolbarScreenLayout(
        bannerState = bannerState,
        backgroundColor = MaterialTheme.colors.background,
        toolbarColor = MaterialTheme.colors.background,
        topButtonOnClick = goBack,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.axs_new_password_title),
                style = MaterialTheme.typography.h3,
            )
            Text(
                text = stringResource(id = R.string.axs_new_password_subtitle),
                modifier = Modifier.padding(top = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
            )
            // The change handler is remembered with sendEvent as its key, so the same lambda is
            // reused across recompositions until sendEvent changes. The field shows only
            // inputState.value.password, so typed text appears once the flow emits the updated
            // value.
            AxsOutlinedInputField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                value = inputState.value.password,
                labelText = stringResource(R.string.axs_new_password_hint),
                isPassword = true,
                onValueChange = remember(sendEvent) {
                    { newValue: String ->
                        sendEvent(
                            NewPasswordContract.Event.SetPassword(newValue)
                        )
                    }
                },
            )

            // It works like the first field, but each edit sends SetRepeatedPassword, and its
            // error flag comes from isPasswordRepeatCorrect.
            AxsOutlinedInputField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                value = inputState.value.repeatedPassword,
                labelText = stringResource(R.string.axs_new_password_repeat_hint),
                isError = isPasswordRepeatCorrect,
                errorMessage = axsRepeatedPasswordError,
                isPassword = true,
                onValueChange = remember(sendEvent) {
                    { newValue: String ->
                        sendEvent(
                            NewPasswordContract.Event.SetRepeatedPassword(newValue)
                        )
                    }
                },
            )
            // It receives the same set that isPasswordRepeatCorrect is derived from, so the
            // indicator and the repeat field stay in step.
            AxsPasswordRequirementsIndicator(
                passwordRequirementErrors,
                modifier = Modifier.padding(top = 16.dp),
            )
            Text(
                text = stringResource(id = R.string.axs_new_password_cannot_use_last_password),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp, bottom = 24.dp),
                style = MaterialTheme.typography.body2,
            )
            // The spinner shows only while loadingState equals Loading, and the button is enabled
            // only while inputState.value.ready is true.
            AxsLoadingButton(
                text = stringResource(id = R.string.axs_new_password_btn_confirm),
                isLoading = loadingState.value == NewPasswordContract.LoadingState.Loading,
                enabled = inputState.value.ready,
                onClick = remember(keyboardController, sendEvent) {
                    {
                        // The keyboard controller can be null, and the safe call then skips
                        // hiding. ChangePassword is still sent either way.
                        keyboardController?.hide()
                        sendEvent(NewPasswordContract.Event.ChangePassword)
                    }
                },
            )
        }
    }
}

@Composable
@Preview(name = "Wrong Password", showBackground = true)
private fun PreviewPasswordNotMatch() = AxsTheme {
    // The state wraps a MutableStateFlow holding an InputState built from two differing strings,
    // so this preview renders the screen with mismatched input.
    val state = remember { NewPasswordContract.State(MutableStateFlow(NewPasswordContract.InputState("Abc123!#", "Abc"))) }

    UI(
        state = state,
    )
}

@Composable
@Preview(name = "Empty Password", showBackground = true)
private fun PreviewPasswordNotRepeated() = AxsTheme {
    // An empty second string renders the case where the blank check makes isPasswordRepeatCorrect
    // false.
    val state = remember { NewPasswordContract.State(MutableStateFlow(NewPasswordContract.InputState("Abc123!#", ""))) }

    UI(
        state = state,
    )
}

@Composable
@Preview(name = "Password Match", showBackground = true)
private fun PreviewPasswordMatch() = AxsTheme {
    // Two equal strings render the matching case.
    val state = remember { NewPasswordContract.State(MutableStateFlow(NewPasswordContract.InputState("Abc123!#", "Abc123!#"))) }

    UI(
        state = state,
    )
}

@Composable
@Preview(name = "Light", showBackground = true)
private fun PreviewLight() = AxsTheme {
    // A default State renders the screen with whatever inputs that constructor provides.
    val state = remember { NewPasswordContract.State() }

    UI(
        state = state,
    )
}

@Composable
@Preview(name = "Dark", showBackground = true)
private fun PreviewDark() = AxsTheme(darkTheme = true) {
    // The only difference from PreviewLight is that AxsTheme is given darkTheme = true.
    val state = remember { NewPasswordContract.State() }
    UI(
        state = state,
    )
}
