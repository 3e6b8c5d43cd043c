/*
 * Drives the auth entry screen through four states. It starts at GoToSignIn or GoToSignUp
 * according to the mode, moves to WaitingForSignIn while a child screen is shown, and ends at
 * SignedInPerformed once a sign-in result arrives.
 */
package com.belrelia.sdk.ui.content.auth

import com.belrelia.sdk.models.common.SignInTracker
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

class AuthViewModel(
    val mode: AuthMode,
    private val flow: AuthFlow,
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val signInTrackers: List<SignInTracker>
) : BaseViewModel() {

    sealed class State {
        object GoToSignIn : State()
        object GoToSignUp : State()
        object WaitingForSignIn : State()
        object SignedInPerformed : State()
    }

    val state = AppLiveData<State>(
        if (mode == AuthMode.SignIn) State.GoToSignIn else State.GoToSignUp
    )

    /**
     * Resets the shared AuthFlow state. The fragment calls it before each navigation away.
     */
    fun clearScope() = flow.clearState()

    fun markSignInAsPerformed() {
                // Trackers are notified only when a current profile exists. The state still
                // becomes SignedInPerformed either way, so the screen closes even without a
                // profile.
                getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile?.let { profile ->
            signInTrackers.forEach { tracker -> tracker.onSignedIn(profile) }
        }

        state.value = State.SignedInPerformed
    }

    fun waitForSignIn() {
        state.value = State.WaitingForSignIn
    }
}
