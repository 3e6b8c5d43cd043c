/*
 * Starts the unverified-email flow and returns from it when the flow reports back, with no UI
 * state or events of its own. The init block first emits a verification effect built from the auth
 * state manager, then listens on the message queue. A verified email marks the account verified
 * and then goes back; a cancellation only goes back.
 */
package com.belrelia.sdk.auth.ui.mfa.email.entry

import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.auth.legacy.ui.AuthSharedContract
import com.belrelia.sdk.auth.ui.mfa.email.UnverifiedEmailContract
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState

class UnverifiedEmailEntryViewModel(
    private val authStateManager: AuthStateManager,
    messageQueue: MessageQueue
) : BaseViewModel<UIState, UIEvent, UnverifiedEmailEntryContract.Effect>() {

    override fun createInitialState(): UIState = object : UIState {}

    init {
        setEffect {
            // The temp token is split by subtype: an access token fills token, a login hash fills
            // loginHash, and any other value leaves both null.
            UnverifiedEmailEntryContract.Effect.GoToVerification(isForDeviceRecognition = authStateManager.verifyEmailForDeviceRecognition,
                token = (authStateManager.token as? AXSTempToken.AccessToken)?.token,
                loginHash = (authStateManager.token as? AXSTempToken.LoginHash)?.loginHash)
        }

        messageQueue.listenAll {
            // Messages other than these two match no branch and are ignored.
            when (it) {
                UnverifiedEmailContract.Message.EmailVerified -> {
                    authStateManager.markAccountAsVerified()
                    setEffect { UnverifiedEmailEntryContract.Effect.GoBack }
                }

                AuthSharedContract.Message.Cancelled -> setEffect { UnverifiedEmailEntryContract.Effect.GoBack }
            }
        }
    }

    override fun handleEvent(event: UIEvent) = Unit
}
