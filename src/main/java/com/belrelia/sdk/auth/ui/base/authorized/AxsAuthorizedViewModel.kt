/*
 * Turns the profile that ProfileManager holds into a signed-in or signed-out state for the screen.
 * Each profile the flow emits maps to Authorized with that profile, and null maps to Unauthorized.
 * Subclasses add their own state, events and effects on top of BaseViewModel.
 */
package com.belrelia.sdk.auth.ui.base.authorized

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The model of a screen that only a signed-in user sees ([Authorized]): [authState] follows the
 * profile that the auth plugin stores.
 */
abstract class AxsAuthorizedViewModel<State : UIState, Event : UIEvent, Effect : UIEffect>(
    profileManager: ProfileManager,
) : BaseViewModel<State, Event, Effect>() {

    sealed class CurrentAuthState {
        data class Authorized(val user: AXSUserProfile) : CurrentAuthState()
        object Unauthorized : CurrentAuthState()
    }

    /**
     * Seeded with the profile as it stands now, so the first read is right before the flow emits.
     * Eagerly keeps collecting for the view model's whole life.
     */
    val authState: StateFlow<CurrentAuthState> = profileManager.profileFlow
        .map { it.toAuthState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, profileManager.profile.toAuthState())

    @JvmName("listenTo")
    protected fun <T> Flow<T>.listen(block: suspend (T) -> Unit) = listen(this, block)

    private fun AXSUserProfile?.toAuthState(): CurrentAuthState =
        this?.let { CurrentAuthState.Authorized(it) } ?: CurrentAuthState.Unauthorized
}
