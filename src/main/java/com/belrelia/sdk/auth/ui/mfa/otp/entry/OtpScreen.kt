/*
 * Renders the OTP code entry for an OtpViewModel. It collects the view model's state, turns each
 * action (typing, Verify, the resend link, the toolbar button) into an event through setEvent, and
 * navigates up when the view model emits GoBack. The screen keeps no state of its own: the code,
 * spinner and error all come from the collected state.
 */
package com.belrelia.sdk.auth.ui.mfa.otp.entry

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.widgets.AxsLoadingButton
import com.belrelia.sdk.ui.widgets.LinkText
import com.belrelia.sdk.ui.widgets.inputs.AxsOutlinedInputField

/**
 * The OTP code entry screen (the auth graph's mfa.otp.entry): the code texted to the phone, Verify and Send a
 * new code; back cancels.
 */
internal object OtpScreen {

    @Composable
    fun Show(model: OtpViewModel) {
        // Collecting as state makes every new State from the view model recompose the screen.
        val state = model.state.collectAsState().value
        val navController = LocalNavController.current
        // Keyed on Unit, so the collection starts once for this composition and is not restarted
        // on recomposition.
        LaunchedEffect(Unit) {
            model.effect.collect { if (it == OtpContract.Effect.GoBack) navController.navigateUp() }
        }
        ToolbarScreenLayout(
            modifier = Modifier.padding(16.dp),
            topButtonOnClick = { model.setEvent(OtpContract.Event.Cancel) },
        ) {
            Text(stringResource(R.string.axs_otp_verification_code_description_sms, state.phone), style = MaterialTheme.typography.body2)
            Spacer(Modifier.height(16.dp))
            // The error outline and its text both come from state.error. Typing sends ChangeCode,
            // which clears the error in the view model.
            AxsOutlinedInputField(
                value = state.code,
                onValueChange = { model.setEvent(OtpContract.Event.ChangeCode(it)) },
                modifier = Modifier.fillMaxWidth(),
                labelText = stringResource(R.string.axs_otp_verification_code_hint),
                isError = state.error != null,
                errorMessage = state.error?.message,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
            Spacer(Modifier.height(24.dp))
            // A blank code keeps the button disabled. submit in the view model also returns early
            // on a blank code or while loading.
            AxsLoadingButton(
                text = stringResource(R.string.axs_otp_verification_code_submit_btn),
                isLoading = state.loading,
                enabled = state.code.isNotBlank(),
                onClick = { model.setEvent(OtpContract.Event.Submit) },
            )
            Spacer(Modifier.height(16.dp))
            // The link has no loading or disabled state, so each tap sends a Resend.
            LinkText(text = stringResource(R.string.axs_otp_verification_code_resend_btn), onClick = { model.setEvent(OtpContract.Event.Resend) })
        }
    }
}
