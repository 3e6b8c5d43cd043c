/*
 * Keeps no UI state and handles no events; it only sends navigation effects. On creation it asks
 * the screen to open OTP entry with the stored token and phone number. It then listens to the
 * message queue and closes the flow on cancel or on success.
 */
package com.belrelia.sdk.auth.ui.mfa.otp.auth

import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.auth.ui.mfa.otp.OtpBaseContract
import com.belrelia.sdk.auth.ui.mfa.otp.entry.OtpContract
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import com.belrelia.sdk.ui.utils.async.AsyncLoader

internal class OtpAuthViewModel constructor(
    internal val authStateManager: AuthStateManager,
    messageQueue: MessageQueue,
    private val asyncLoader: AsyncLoader,
): BaseViewModel<UIState, UIEvent, OtpAuthContract.Effect>() {

    init {
        // This runs before the listener init below, because Kotlin runs init blocks in order. A
        // null token throws here.
        val token = authStateManager.token
        setEffect {
            OtpAuthContract.Effect.GoToOtp(token!!,authStateManager.phoneNumber)
        }
    }

    override fun createInitialState(): UIState = object : UIState {}

    override fun handleEvent(event: UIEvent) {}

    init {
        listenAll(messageQueue) {
            // On cancel, the auth attempt is cancelled through the manager before GoBack is sent.
            if(it == OtpBaseContract.Message.Cancelled){
                authStateManager.cancel()
                setEffect {
                    OtpAuthContract.Effect.GoBack
                }
            }
            else if(it is OtpContract.Message.OtpPassed){
                // When the OTP passes, the phone number is marked verified with the message's
                // token, and then this screen closes too.
                authStateManager.savePhoneNumberAsVerified(it.token)
                setEffect {
                    OtpAuthContract.Effect.GoBack
                }
            }
        }
    }
}
