/*
 * Keeps a flag for whether the signed-in profile has an active Facebook link, and connects or
 * disconnects that link through AuthManager inside the async loader. The flag is updated only when
 * a call succeeds. Accounts whose profile is not native cannot disconnect directly: they get a
 * GoToCreatePassword effect, and a later PasswordCreated message from the message queue then runs
 * the disconnect.
 */
package com.belrelia.sdk.account.ui.settings.account.social

import androidx.lifecycle.viewModelScope

import com.belrelia.sdk.account.ui.settings.account.password.ChangePasswordContract
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.managers.AuthManager
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.async.AsyncLoader

class SocialAccountsViewModel(
    private val authManager: AuthManager,
    private val profileManager: ProfileManager,
    private val asyncLoader: AsyncLoader,
    messageQueue: MessageQueue
) : BaseViewModel<SocialAccountsContract.State, SocialAccountsContract.Event, SocialAccountsContract.Effect>() {
    override fun createInitialState(): SocialAccountsContract.State {
        // The profile is force-unwrapped, so creating this view model before a profile is loaded
        // throws; a missing facebookInfo counts as not connected.
        val profile = profileManager.getProfile()!!
        return SocialAccountsContract.State(
            profile.facebookInfo?.isActive == true
        )
    }

    init {
        // Once a password has been created, the pending Facebook disconnect can proceed
        listenAll(messageQueue) { message ->
            when (message) {
                ChangePasswordContract.Message.PasswordCreated -> disconnectFacebook()
            }
        }
    }

    override fun handleEvent(event: SocialAccountsContract.Event) {
        super.handleEvent(event)
        when (event) {
            is SocialAccountsContract.Event.ConnectFB -> connectFacebook(event.userId)
            SocialAccountsContract.Event.DisconnectFB -> when {
                // A null or non-native profile falls through to the password step, so the account
                // is never left without a way to sign in.
                isFBDisconnectAvailable() -> disconnectFacebook()
                else -> setEffect { SocialAccountsContract.Effect.GoToCreatePassword }
            }
        }
    }

    private fun connectFacebook(userId: String) {
        asyncLoader.load(
            scope = viewModelScope,
            block = { authManager.connectFacebook(userId).execute() }
        ) { result ->
            if (result.isSuccess) setState { copy(fbConnected = true) }
        }
    }

    private fun disconnectFacebook() {
        asyncLoader.load(
            scope = viewModelScope,
            block = { authManager.disconnectFacebook().execute() }
        ) { result ->
            if (result.isSuccess) setState { copy(fbConnected = false) }
        }
    }

    private fun isFBDisconnectAvailable(): Boolean {
        return profileManager.getProfile()?.isNative == true
    }
}
