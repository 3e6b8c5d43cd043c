package com.belrelia.sdk.auth.ui.login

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
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.auth.auth
import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.widgets.AXSProgressIndicator
import com.belrelia.sdk.ui.widgets.AxsPrimaryButton
import com.belrelia.sdk.ui.widgets.LinkText
import com.belrelia.sdk.ui.widgets.inputs.AxsOutlinedInputField

/**
 * The log-in screen: e-mail, password and the sign-in button. Shown as a destination of its own
 * ([target]), it closes once the user signed in; shown in place of a screen for signed-in users
 * (Authorized), that screen shows instead.
 */
internal object LogInScreen {

    @Composable
    fun Show(model: LogInViewModel, target: AxsNavigationTarget, forClaim: Boolean = false) {
        val state = model.state.collectAsState()
        val navController = LocalNavController.current
        UI(state.value, forClaim, model::setEvent) {
            navController.navigate(AXSSdk.auth.navigation.forgotPassword)
        }
        LaunchedEffect(Unit) {
            model.effect.collect {
                when (it) {
                    // Leaves the log-in screen, every copy of it (an integration activity that starts on it has it
                    // twice: its graph's start and its start screen); with nothing before it, the host finishes.
                    LogInContract.Effect.SignedIn ->
                        while (target.matches(navController.parentController.currentDestination) && navController.navigateUp()) Unit
                    // The step's screen in the auth graph's mfa; it goes back here once passed.
                    is LogInContract.Effect.GoToStep -> when (it.requirement) {
                        is AXSAuthRequirement.UpdatePassword -> navController.navigate(AXSSdk.auth.navigation.mfa.stalePassword)
                        is AXSAuthRequirement.VerifyEmail -> navController.navigate(AXSSdk.auth.navigation.mfa.unverifiedEmailEntry)
                        else -> navController.navigate(AXSSdk.auth.navigation.mfa.otp.authEntry)
                    }
                }
            }
        }
    }

    @Composable
    private fun UI(state: LogInContract.State, forClaim: Boolean, setEvent: (LogInContract.Event) -> Unit, forgotPassword: () -> Unit) {
        ToolbarScreenLayout(
            modifier = Modifier.padding(16.dp),
            title = stringResource(R.string.axs_sign_in_title),
        ) {
            if (forClaim) {
                Text(stringResource(R.string.axs_log_in_claim_message), style = MaterialTheme.typography.body2)
                Spacer(Modifier.height(16.dp))
            }
            AxsOutlinedInputField(
                value = state.email,
                onValueChange = { setEvent(LogInContract.Event.ChangeEmail(it)) },
                modifier = Modifier.fillMaxWidth(),
                labelText = stringResource(R.string.axs_sign_in_email_hint),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            )
            Spacer(Modifier.height(16.dp))
            AxsOutlinedInputField(
                value = state.password,
                onValueChange = { setEvent(LogInContract.Event.ChangePassword(it)) },
                modifier = Modifier.fillMaxWidth(),
                labelText = stringResource(R.string.axs_sign_in_password_hint),
                isPassword = true,
                isError = state.error != null,
                errorMessage = state.error?.let { stringResource(R.string.axs_sign_in_credentials_error) },
            )
            Spacer(Modifier.height(24.dp))
            if (state.loading) {
                AXSProgressIndicator()
            } else {
                AxsPrimaryButton(
                    text = stringResource(R.string.axs_sign_in_btn),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state.isDataReady,
                    onClick = { setEvent(LogInContract.Event.LogIn) },
                )
            }
            Spacer(Modifier.height(16.dp))
            LinkText(text = stringResource(R.string.axs_sign_in_reset_password), onClick = forgotPassword)
        }
    }
}
