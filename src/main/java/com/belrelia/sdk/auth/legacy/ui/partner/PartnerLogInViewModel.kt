/*
 * Drives the partner log-in confirmation screen: a Confirm event starts continueAuth, which sets
 * the progress flag, hands the CorrectEmail requirement removal to AsyncLoader in viewModelScope,
 * and emits GoBack only if removal succeeds.
 */
package com.belrelia.sdk.auth.legacy.ui.partner

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.async.AsyncLoader

class PartnerLogInViewModel(
    private val authStateManager: AuthStateManager,
    private val asyncLoader: AsyncLoader,
) :
    BaseViewModel<PartnerLogInContract.State, PartnerLogInContract.Event, PartnerLogInContract.Effect>() {

    /**
     * The screen starts from State's default values.
     */
    override fun createInitialState(): PartnerLogInContract.State {
        return PartnerLogInContract.State()
    }

    override fun handleEvent(event: PartnerLogInContract.Event) {
        // Only Confirm does anything; every other event is ignored.
        when (event) {
            PartnerLogInContract.Event.Confirm -> {
                continueAuth()
            }
            else -> {}
        }
    }

    /**
     * Removes the CorrectEmail requirement off the caller's thread and navigates back on success.
     * isInProgress is set true before the action starts, then reset when it finishes.
     */
    private fun continueAuth() {
        setState { copy(isInProgress = true) }
        // runCatching turns an exception from removeRequirement into a failed Result, so a failure
        // only clears the progress flag and emits no effect.
        asyncLoader.load(
            scope = viewModelScope,
            block = {
                runCatching { authStateManager.removeRequirement(AXSAuthRequirement.CorrectEmail) }
            }, onResult = {
                setState { copy(isInProgress = false) }
                it.onSuccess { setEffect { PartnerLogInContract.Effect.GoBack } }
            }
        )
    }
}
