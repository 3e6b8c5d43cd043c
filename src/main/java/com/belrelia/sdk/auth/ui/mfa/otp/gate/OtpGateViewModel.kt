/*
 * Runs an OTP step that has no UI state of its own. On creation it clears earlier OTP state and
 * emits an effect that opens OTP entry with the stored profile's token and phone. It then listens
 * on the message queue. A passed result reloads the profile, sends the cookie and token back
 * through the same queue, and goes back. A cancel goes back at once.
 */
package com.belrelia.sdk.auth.ui.mfa.otp.gate

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.auth.ui.mfa.otp.OtpStateManager
import com.belrelia.sdk.auth.ui.mfa.otp.entry.OtpContract
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import com.belrelia.sdk.ui.utils.async.AsyncLoader

internal class OtpGateViewModel(
    private val otpType: AXSOtpType,
    private val allowPhoneEditing: Boolean,
    private val messageQueue: MessageQueue,
    private val profileManager: ProfileManager,
    otpManager: OtpStateManager,
    private val asyncLoader: AsyncLoader,
) : BaseViewModel<UIState, UIEvent, OtpGateContract.Effect>() {

    init {
        otpManager.clear()
        // A profile must already be stored before construction, because a null here throws.
        val profile = profileManager.getProfile()!!
        setEffect {
            OtpGateContract.Effect.GoToOtp(
                token = profile.token,
                phone = profile.phone,
                type = otpType,
                allowPhoneEditing = allowPhoneEditing
            )
        }
        listenAll(messageQueue) { message ->
            when (message) {
                is OtpContract.Message.OtpPassed -> applyOtpCookie(message.cookie, message.token)
                is OtpContract.Message.OtpCancelled -> setEffect { OtpGateContract.Effect.GoBack }
            }
        }
    }

    override fun createInitialState(): UIState = object : UIState {}

    // Reloads the profile, then forwards the OTP result to the caller and closes the gate
    private fun applyOtpCookie(cookie: String, token: AXSAccessToken?) {
        asyncLoader.load(
            scope = viewModelScope,
            block = { profileManager.reloadUserProfile(token ?: profileManager.getProfile()!!.token).execute() },
        ) {
            // This runs in the loader's completion block, so the caller hears of the result only
            // after the reload.
            messageQueue.send(OtpGateContract.Message.OtpPassed(cookie, token))
            setEffect { OtpGateContract.Effect.GoBack }
        }
    }
}
