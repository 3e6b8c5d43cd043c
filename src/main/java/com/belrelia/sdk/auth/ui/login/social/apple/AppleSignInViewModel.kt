/*
 * Builds an Apple authorization URL from the data provider when the initial state is created. It
 * then turns the URI delivered by a ProcessAppleData event into an AppleData message on the shared
 * message queue. The state keeps the URL and both redirect URLs, so the event handler can reuse
 * the Apple redirect URL. A GoBack effect follows the message, so the result is queued before the
 * screen is left.
 */
package com.belrelia.sdk.auth.ui.login.social.apple

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.base.utils.ext.toJson
import kotlinx.coroutines.launch

internal class AppleSignInViewModel(
    private val dataProvider: AppleDataProvider,
    private val messageQueue: MessageQueue,
) : BaseViewModel<AppleSignInContract.State, AppleSignInContract.Event, AppleSignInContract.Effect>() {
    override fun createInitialState(): AppleSignInContract.State {
        val data = dataProvider.data
        // encodedAuthority takes host and path as one unescaped piece, so the slashes stay
        // literal; the state parameter carries the JSON of an AuthState holding the axs redirect
        // URL.
        val url = Uri.Builder()
            .scheme("https")
            .encodedAuthority("appleid.apple.com/auth/authorize")
            .appendQueryParameter("response_type", "code id_token")
            .appendQueryParameter("response_mode", "form_post")
            .appendQueryParameter("client_id", data.clientId)
            .appendQueryParameter("scope", "name email")
            .appendQueryParameter("redirect_uri", data.appleRedirectUrl)
            .appendQueryParameter("state", AppleSignInContract.AuthState(redirect = data.axsRedirectUrl).toJson())
            .build()
            .toString()

        return AppleSignInContract.State(url, data.axsRedirectUrl, data.appleRedirectUrl)
    }

    override fun handleEvent(event: AppleSignInContract.Event) {
        super.handleEvent(event)
        when (event) {
            is AppleSignInContract.Event.ProcessAppleData -> {
                viewModelScope.launch {
                    val uri = event.uri
                    val code = uri.getQueryParameter("code")
                    // An error description is read only when no code is present: ?code=abc gives
                    // token abc and an empty error, while ?error_description=x gives an empty
                    // token and error x.
                    val error =
                        if (code == null) {
                            uri.getQueryParameter("error_description")
                        } else {
                            null
                        }
                    messageQueue.send(
                        AppleSignInContract.Message.AppleDataReceived(
                            AppleData(
                                token = code ?: "",
                                redirectUrl = currentState.appleRedirectUrl,
                                error = error ?: "",
                            ),
                        ),
                    )
                    // Runs after send returns, so the screen closes only once the message has been
                    // handed to the queue.
                    setEffect { AppleSignInContract.Effect.GoBack }
                }
            }
            else -> {}
        }
    }
}
