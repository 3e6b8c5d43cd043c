/*
 * Drives the GDPR consent step of signup: it seeds state from the current region, updates consent
 * from events, and on Save sends the consent through the auth state manager. The async loader sets
 * the confirmation flow to Loading while the call runs. The result handler then emits Finish or
 * ShowError and returns the flow to Idle.
 */
package com.belrelia.sdk.auth.ui.signup.gdpr

import androidx.lifecycle.viewModelScope

import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.auth.ui.signup.gdpr.GDPRAgreementContract.ConfirmationState
import com.belrelia.sdk.auth.ui.signup.gdpr.GDPRAgreementContract.Effect
import com.belrelia.sdk.auth.ui.signup.gdpr.GDPRAgreementContract.Event
import com.belrelia.sdk.auth.ui.signup.gdpr.GDPRAgreementContract.State
import com.belrelia.sdk.regions.managers.RegionsManager
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.utils.async.AsyncLoader

internal class GDPRAgreementViewModel(
    private val regionsManager: RegionsManager,
    private val authStateManager: AuthStateManager,
    private val asyncLoader: AsyncLoader
) : BaseViewModel<State, Event, UIEffect>() {
    override fun createInitialState(): State {
        val axsWebUrl = AXSRegionData.current.axsWebUrl
        // Where GDPR does not apply, consent starts as accepted; otherwise the user must opt in.
        return State(
            gdprAccepted = !AXSRegionData.current.isGDPRAppliable,
            legals = regionsManager.currentLocaleData,
            axsUrl = axsWebUrl
        )
    }

    override fun handleEvent(event: Event) {
        when (event) {
            // Writes the shared confirmation flow directly, since it is not replaced by setState
            // copies.
            Event.DismissError -> currentState.confirmationState.value = ConfirmationState.Idle
            Event.Save -> signUp()
            is Event.SetConsent -> setState {
                copy(
                    gdprAccepted = event.consent
                )
            }
        }
    }

    private fun signUp() {
        // The block reads legals and the consent flag from currentState when it runs, so the
        // latest SetConsent before Save is what gets sent; legals is expected to be present by
        // then.
        asyncLoader.load(
            scope = viewModelScope,
            block = {
                authStateManager.setMarketingConsent(
                    currentState.legals!!,
                    currentState.gdprAccepted
                ).execute()
            },
            state = currentState.confirmationState,
            toLoading = { ConfirmationState.Loading },
            fromResult = { result ->
                // Finish on success, otherwise report the error; either way return to idle
                when (val exception = result.exceptionOrNull()) {
                    null -> setEffect { Effect.Finish }
                    else -> setEffect { Effect.ShowError(exception) }
                }
                ConfirmationState.Idle
            }
        )
    }
}
