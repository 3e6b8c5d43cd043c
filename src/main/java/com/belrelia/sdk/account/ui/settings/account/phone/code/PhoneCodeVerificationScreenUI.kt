/*
 * Renders the phone code verification screen from a State and reports every user action through
 * sendEvent rather than changing anything itself. The number is shown formatted for the region of
 * its country code; a resend link, a numeric code field and a spinner or submit button follow. The
 * verification and code-sending states are observed flows: the former picks between spinner and
 * button and drives a banner, the latter can lock the button. Two previews render the screen in
 * light and dark theme with a sample number.
 */
package com.belrelia.sdk.account.ui.settings.account.phone.code

import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.account.R
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.auth.ui.mfa.otp.OtpBaseContract
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsTheme
import com.belrelia.sdk.ui.widgets.AXSProgressIndicator
import com.belrelia.sdk.ui.widgets.AxsLoadingButton
import com.belrelia.sdk.ui.widgets.custom.AxsBannerData
import com.belrelia.sdk.ui.widgets.custom.BannerColorType
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState
import com.belrelia.sdk.ui.widgets.inputs.AxsOutlinedInputField
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * sendEvent and close default to no-ops so the previews can render the screen with only a State.
 */
@Composable
fun UI(
    state: PhoneCodeVerificationContract.State,
    sendEvent: (PhoneCodeVerificationContract.Event) -> Unit = {},
    close: () -> Unit = {},
) {
    // Created outside the layout so the effect at the end of this function can show or hide the
    // same banner the layout displays.
    val bannerState = rememberBannerState()
    ToolbarScreenLayout(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        bannerState = bannerState,
        topButtonOnClick = close
    ) {
        Text(
            text = stringResource(id = R.string.axs_account_phone_code_verification_header),
            style = MaterialTheme.typography.h3
        )
        // A null country code falls back to 0. libphonenumber then reports an unknown region,
        // which is passed to the platform formatter as the default country.
        val formattedNumber = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(state.number.countryCode ?: 0).let { regionCode ->
            PhoneNumberUtils.formatNumber(state.number.number, regionCode)
        }
        Text(
            text = stringResource(
                id = R.string.axs_account_phone_code_verification_message,
                formattedNumber
            ),
            modifier = Modifier.padding(top = 16.dp),
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.axs_account_phone_code_verification_resend),
            modifier = Modifier
                .padding(top = 16.dp)
                .clickable {
                    // Only emits the event; the link stays clickable whether or not sending is
                    // locked.
                    sendEvent(PhoneCodeVerificationContract.Event.ResendCode)
                },
            style = MaterialTheme.typography.button
        )
        // Remembered so the instance attached to the field below survives recomposition and the
        // focus request targets it.
        val focusRequester = remember { FocusRequester() }
        AxsOutlinedInputField(
            value = state.code,
            modifier = Modifier.padding(top = 24.dp).focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            onValueChange = { sendEvent(PhoneCodeVerificationContract.Event.ChangeCode(it)) }
        )
        // Keyed on Unit, so this runs once when the screen enters composition, not on every code
        // change.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
        Spacer(modifier = Modifier.height(16.dp))
        // Subscribes to the flow, so each new verification value recomposes this block and
        // restarts the effect keyed on it.
        val verificationState = state.verificationState.collectAsState()
        val isLoading = verificationState.value == PhoneCodeVerificationContract.CodeVerificationState.Loading
        // Once the code-sending state reports the maximum number of attempts, this keeps the
        // submit button disabled.
        val isLocked =
            state.codeSendingState.collectAsState().value is OtpBaseContract.CodeSendingState.MaxAttemptsReached
        // The first attempt shows only a spinner while loading; later attempts show a submit button
        if (isLoading && state.isFirstAttempt) {
            AXSProgressIndicator(color = MaterialTheme.colors.primaryVariant)
        } else if (!state.isFirstAttempt) {
            AxsLoadingButton(
                text = stringResource(id = R.string.axs_account_phone_code_verification_submit),
                isLoading = isLoading,
                enabled = state.dataReady && !isLocked
            ) {
                sendEvent(PhoneCodeVerificationContract.Event.SubmitCode)
            }
        }
        val context = LocalContext.current
        // The effect restarts only when the value changes, so an equal state emitted again does
        // not re-show the banner.
        LaunchedEffect(verificationState.value) {
            when (verificationState.value) {
                is PhoneCodeVerificationContract.CodeVerificationState.Error -> {
                    bannerState.show(
                        AxsBannerData.Closeable(
                            colorType = BannerColorType.Warning,
                            text = (verificationState.value as PhoneCodeVerificationContract.CodeVerificationState.Error).e?.message.orEmpty()
                        )
                    )
                }
                PhoneCodeVerificationContract.CodeVerificationState.IncorrectCode -> {
                    bannerState.show(
                        AxsBannerData.Closeable(
                            colorType = BannerColorType.Warning,
                            text = context.getString(R.string.axs_account_phone_code_verification_error)
                        )
                    )
                }
                else -> {
                    // Any other state, including Loading, hides the banner, so a new verification
                    // clears the previous warning.
                    bannerState.hide()
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview_Light() {
    AxsTheme {
        // Apart from the number with country code 1, the State keeps its defaults.
        UI(
            state = PhoneCodeVerificationContract.State(number = AXSAccountPhoneNumber(null, 1, "55500100"))
        )
    }
}

@Preview
@Composable
private fun Preview_Dark() {
    // Same sample state as the light preview, rendered with the dark theme.
    AxsTheme(darkTheme = true) {
        UI(
            state = PhoneCodeVerificationContract.State(number = AXSAccountPhoneNumber(null, 1, "55500100"))
        )
    }
}
