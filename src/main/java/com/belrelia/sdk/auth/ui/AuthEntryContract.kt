package com.belrelia.sdk.auth.ui

import com.belrelia.sdk.auth.api.auth.AXSPlusIdResponse
import com.belrelia.sdk.auth.models.AXSPlusIdUser
import com.belrelia.sdk.auth.ui.login.social.BlizzardData
import com.belrelia.sdk.auth.ui.notifications.AxsOptInTarget
import com.belrelia.sdk.shared.models.AXSEnvironment
import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Contract for the auth entry screen
 */
object AuthEntryContract {

    /**
     * Represents the States for the auth entry screen
     */
    data class State(
        /**
         * Indicates whether the UI should be visible
         */
        val showUI: Boolean = true,
        /**
         * Indicates whether Facebook login is supported
         */
        val facebookLogInSupported: Boolean = true,
        /**
         * Indicates whether Apple login is supported
         */
        val appleLogInSupported: Boolean = true,
        /**
         * The environment being used
         */
        val environment: AXSEnvironment,
        /**
         * The current loading state of the view
         */
        val loadingState: MutableStateFlow<LoadingState> = MutableStateFlow(LoadingState.Idle)
    ) : UIState

    /**
     * Represents the loading State for the auth entry screen
     */
    sealed class LoadingState {
        /**
         * Represents an idle state
         */
        object Idle : LoadingState()
        /**
         * Represents a loading in progress state
         */
        object InProgress : LoadingState()
        /**
         * Represents an error state
         */
        data class Error(val e: Throwable? = null) : LoadingState()
    }

    /**
     * Represents a change in the State for the auth entry screen
     */
    sealed class Event : UIEvent {
        /**
         * Facebook sign-in supplies both the user id and the token; neither may be null.
         */
        data class LogInWithFacebook(val userId: String, val token: String) : Event()
        /**
         * The Plus ID user may be null, so handlers must cope with a missing user.
         */
        data class LogInWithPlusId(val data: AXSPlusIdUser?) : Event()
        /**
         * The Blizzard data may be null, so handlers must cope with missing data.
         */
        data class LogInWithBlizzard(val data: BlizzardData?) : Event()
        /**
         * Object singleton; it carries no data and compares by identity.
         */
        object Cancel : Event()
    }

    /**
     * One-time actions (Effects) for the auth entry screen
     */
    sealed class Effect : UIEffect {
        /**
         * Effects are one-time navigation actions, unlike State, which is kept and re-rendered.
         */
        object GoToSignUp : Effect()
        object GoBack : Effect()
        object GoToOtp : Effect()
        object GoToGdpr : Effect()
        object GoToEmailVerification : Effect()
        object GoToAccountMigration : Effect()
        object GoToPartnerSignIn : Effect()
        object GoToUpdatePassword : Effect()
        /**
         * Carries the uid and the Plus ID response that the verification step needs.
         */
        data class GoToPlusIdVerification(val uid: String, val data: AXSPlusIdResponse) : Effect()
    }

    /**
     * Represents a message from the auth entry screen
     */
    sealed class Message : UIMessage {
        /**
         * Sent when the user cancels sign-in, as opposed to SignInPerformed on success.
         */
        object SignInCancelled : Message()
        object SignInPerformed : Message()
        /**
         * Asks to open the notifications setup.
         * @param target the opt-in target of the setup.
         */
        data class OpenNotificationsSetup(val target: AxsOptInTarget) : Message()
    }
}
