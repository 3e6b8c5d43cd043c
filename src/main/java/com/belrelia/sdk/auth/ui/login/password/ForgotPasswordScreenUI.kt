/*
 * Renders the forgot-password screen in Jetpack Compose and turns its one-shot effects into
 * navigation. UI reads a ForgotPasswordContract.State whose email and validation error are plain
 * fields, while the loading status is a flow collected into Compose state. The screen never
 * changes state itself: email edits and the reset request leave only as events through
 * eventHandler. Effect watches the effect flow and calls close on GoBack. The previews build State
 * directly with a fixed MutableStateFlow to show the idle, invalid-email and API-error looks.
 */
package com.belrelia.sdk.auth.ui.login.password

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.auth.ui.login.password.ForgotPasswordContract.LoadingState
import com.belrelia.sdk.auth.ui.login.password.ForgotPasswordContract.ValidationError
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsTheme
import com.belrelia.sdk.ui.widgets.AxsLoadingButton
import com.belrelia.sdk.ui.widgets.inputs.AxsOutlinedInputField
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
internal fun UI(
    state: ForgotPasswordContract.State,
    close: () -> Unit = {},
    eventHandler: (ForgotPasswordContract.Event) -> Unit = {},
) {

    // Collecting the flow makes the button recompose whenever the loading status changes, while
    // the other State fields only update when a new State is passed in.
    val loadingState by state.loadingState.collectAsState()
    // The controller can be null, so the click handler below uses a safe call and skips hiding the
    // keyboard when none is available.
    val keyboardController = LocalSoftwareKeyboardController.current

    ToolbarScreenLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        title = stringResource(R.string.axs_forgot_password_title),
        toolbarColor = MaterialTheme.colors.background,
        backgroundColor = MaterialTheme.colors.background,
        topButtonOnClick = close,
    ) {

        Text(
            modifier = Modifier.padding(bottom = 24.dp),
            text = stringResource(R.string.axs_forgot_password_enter_your_email),
            style = MaterialTheme.typography.body2
        )

        // The field is controlled: its text comes from state.email, so a keystroke only shows once
        // the handler has produced a State with the new value. Only InvalidEmailFormat marks the
        // field red and adds the message; any other validation error leaves it looking normal.
        AxsOutlinedInputField(
            value = state.email,
            onValueChange = { eventHandler(ForgotPasswordContract.Event.ChangeEmail(it)) },
            labelText = stringResource(R.string.axs_forgot_password_email_hint),
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
            ),
            isError = state.validationError == ValidationError.InvalidEmailFormat,
            errorMessage = if (state.validationError == ValidationError.InvalidEmailFormat) stringResource(R.string.axs_forgot_password_email_error) else null,
        )

        // The button is disabled until state.isDataReady holds, and it shows the spinner only for
        // LoadingState.Loading. The click handler hides the keyboard before sending ResetPassword.
        AxsLoadingButton(
            modifier = Modifier
                .padding(top = 40.dp),
            text = stringResource(R.string.axs_forgot_password_reset_my_password),
            isLoading = loadingState == LoadingState.Loading,
            enabled = state.isDataReady,
            onClick = {
                keyboardController?.hide()
                eventHandler(ForgotPasswordContract.Event.ResetPassword)
            }
        )
    }
}

@Composable
internal fun Effect(
    effect: Flow<ForgotPasswordContract.Effect>,
    close: () -> Unit,
) {
    // Starts at null, so on first composition nothing has been emitted and no action runs.
    val currentEffect by effect.collectAsState(null)

    // Keyed on the current value, so the block restarts only when a different effect value is
    // collected.
    LaunchedEffect(currentEffect) {
        when (currentEffect) {
            ForgotPasswordContract.Effect.GoBack -> {
                close()
            }

            // The null case covers the initial value before any effect arrives.
            null -> {}
        }
    }
}

@Preview
@Composable
private fun AppPreview() {
    AxsTheme {
        UI(
            state = ForgotPasswordContract.State(
                email = "test@mail.com",
                loadingState = MutableStateFlow(LoadingState.Idle),
            )
        )
    }
}

@Preview
@Composable
private fun EmailErrorPreview() {
    AxsTheme {
        UI(
            state = ForgotPasswordContract.State(
                email = "test",
                loadingState = MutableStateFlow(LoadingState.Idle),
                validationError = ValidationError.InvalidEmailFormat
            )
        )
    }
}

@Preview
@Composable
private fun ApiErrorPreview() {
    AxsTheme {
        UI(
            state = ForgotPasswordContract.State(
                email = "test@mail.com",
                loadingState = MutableStateFlow(LoadingState.UnexpectedError),
                validationError = ValidationError.ApiError
            )
        )
    }
}
