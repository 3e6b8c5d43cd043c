/*
 * Draws the log-in form and turns the view model's effects into navigation. Show collects the
 * state and hands the stateless form the model's setEvent as its only way to change anything.
 * Before drawing, it tells the model whether this screen sits above other entries in the parent's
 * back stack. The social buttons come from the injected SDK config, and SocialLogIn keeps track of
 * which web dialog is open. One collector handles all effects: leaving after sign-in, opening a
 * required step's screen, or popping back to the first entry.
 */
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.belrelia.sdk.ui.widgets.AxsStrokedPrimaryButton
import com.belrelia.sdk.auth.ui.login.social.BlizzardDialog
import com.belrelia.sdk.auth.ui.login.social.PlusIdDialog
import com.belrelia.sdk.shared.models.AXSSocialLoginOption
import org.koin.compose.koinInject
import com.belrelia.sdk.ui.widgets.LinkText
import com.belrelia.sdk.ui.widgets.inputs.AxsOutlinedInputField

/**
 * The log-in screen: e-mail, password and the sign-in button, and the Blizzard and Plus ID sign-ins that the SDK's
 * settings offer (their web dialogs). Shown as a destination of its own ([target]) over the auth entry, it goes back
 * to the entry once signed in (the entry takes the steps); shown alone, it closes once the user signed in; shown in
 * place of a screen for signed-in users (Authorized), that screen shows instead.
 */
internal object LogInScreen {

    /**
     * target is this screen's own destination, logIn or logInForClaim. It is matched against the
     * parent's current destination to tell whether this copy is on top.
     */
    @Composable
    fun Show(model: LogInViewModel, target: AxsNavigationTarget, forClaim: Boolean = false) {
        // Read as state.value in the call below, so each new state recomposes the form.
        val state = model.state.collectAsState()
        val navController = LocalNavController.current
        // As a destination with screens below it, the first of them is the auth entry (the sign-in and sign-up flows).
        model.overEntry = remember { target.matches(navController.parentController.currentDestination) && navController.parentController.previousBackStackEntry != null }
        // An empty option list shows no social buttons at all.
        val social = koinInject<AXSSdk.Config>().socialLoginOption
        UI(state.value, forClaim, social, model::setEvent) {
            navController.navigate(AXSSdk.auth.navigation.forgotPassword)
        }
        // Keyed on Unit, the collector starts once when the screen enters composition and is
        // cancelled when it leaves. It handles effects one after another.
        LaunchedEffect(Unit) {
            model.effect.collect {
                // The inner when is an expression, so it must cover every AXSAuthRequirement
                // subtype. A new requirement does not compile until it is given a screen here.
                when (it) {
                    // Leaves the log-in screen (every copy of it); with nothing before it, the host finishes.
                    LogInContract.Effect.SignedIn ->
                        while (target.matches(navController.parentController.currentDestination) && navController.navigateUp()) Unit
                    // The step's screen in the auth graph; it goes back here once passed.
                    is LogInContract.Effect.GoToStep -> navController.navigate(
                        when (it.requirement) {
                            is AXSAuthRequirement.UpdatePassword -> AXSSdk.auth.navigation.mfa.stalePassword
                            is AXSAuthRequirement.VerifyEmail -> AXSSdk.auth.navigation.mfa.unverifiedEmailEntry
                            is AXSAuthRequirement.Otp -> AXSSdk.auth.navigation.mfa.otp.authEntry
                            is AXSAuthRequirement.MarketingConsent -> AXSSdk.auth.navigation.gdprAgreement
                            is AXSAuthRequirement.Migration -> AXSSdk.auth.navigation.verifyAccount
                            is AXSAuthRequirement.PlusIdUserDetails -> AXSSdk.auth.navigation.plusId
                            is AXSAuthRequirement.CorrectEmail -> AXSSdk.auth.navigation.partnerLogIn
                        }
                    )
                    // Pops one entry at a time until the parent's stack holds only its first
                    // entry. With the entry and one log-in, that is one pop; with nothing below,
                    // there is no pop.
                    LogInContract.Effect.BackToEntry ->
                        while (navController.parentController.previousBackStackEntry != null) navController.parentController.popBackStack()
                }
            }
        }
    }

    /** The Blizzard and Plus ID sign-ins offered ([options]): a button each, which opens its web dialog. */
    @Composable
    private fun SocialLogIn(options: List<AXSSocialLoginOption>, setEvent: (LogInContract.Event) -> Unit) {
        // Null means no dialog. Both options share this one state, so at most one dialog is open
        // at a time.
        var dialog by remember { mutableStateOf<AXSSocialLoginOption?>(null) }
        if (AXSSocialLoginOption.BLIZZARD in options) AxsStrokedPrimaryButton(stringResource(R.string.axs_log_in_btn_continue_with_blizzard), Modifier.fillMaxWidth().padding(top = 16.dp)) { dialog = AXSSocialLoginOption.BLIZZARD }
        if (AXSSocialLoginOption.PLUS_ID in options) AxsStrokedPrimaryButton(stringResource(R.string.axs_sign_in_way_plus_id), Modifier.fillMaxWidth().padding(top = 16.dp)) { dialog = AXSSocialLoginOption.PLUS_ID }
        // else covers null and any option without a dialog here, and draws nothing.
        when (dialog) {
            AXSSocialLoginOption.BLIZZARD -> BlizzardDialog(onDismiss = { dialog = null }) { setEvent(LogInContract.Event.LogInWithBlizzard(it)) }
            AXSSocialLoginOption.PLUS_ID -> PlusIdDialog(onDismiss = { dialog = null }) { setEvent(LogInContract.Event.LogInWithPlusId(it)) }
            else -> Unit
        }
    }

    /**
     * Stateless: every input leaves through setEvent, and forgotPassword only navigates.
     */
    @Composable
    private fun UI(state: LogInContract.State, forClaim: Boolean, social: List<AXSSocialLoginOption>, setEvent: (LogInContract.Event) -> Unit, forgotPassword: () -> Unit) {
        ToolbarScreenLayout(
            modifier = Modifier.padding(16.dp),
            title = stringResource(R.string.axs_sign_in_title),
        ) {
            // Only the claim route passes forClaim, which adds the claim message above the form.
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
            // Any non-null error, whatever the Throwable, marks this field and shows the one
            // credentials message.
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
            // While loading, the progress indicator replaces the button, so a second LogIn cannot
            // be sent.
            if (state.loading) {
                AXSProgressIndicator()
            } else {
                // Enabled by isDataReady: the e-mail needs a non-blank character and the password
                // any character. So an e-mail of only spaces keeps the button off, while a
                // password of one space turns it on.
                AxsPrimaryButton(
                    text = stringResource(R.string.axs_sign_in_btn),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state.isDataReady,
                    onClick = { setEvent(LogInContract.Event.LogIn) },
                )
            }
            Spacer(Modifier.height(16.dp))
            LinkText(text = stringResource(R.string.axs_sign_in_reset_password), onClick = forgotPassword)
            SocialLogIn(social, setEvent)
        }
    }
}
