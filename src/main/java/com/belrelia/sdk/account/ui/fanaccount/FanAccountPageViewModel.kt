/*
 * Drives an authorized page that shows a given URL with an optional title. Its initial state comes
 * straight from the constructor arguments. A Completed event posts a completion message to the
 * shared message queue and then emits a Close effect for the screen to act on.
 */
package com.belrelia.sdk.account.ui.fanaccount

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.ui.base.authorized.AxsAuthorizedViewModel
import com.belrelia.sdk.ui.MessageQueue
import kotlinx.coroutines.launch

class FanAccountPageViewModel(
    private val url: String,
    private val title: String?,
    private val messageQueue: MessageQueue,
    profileManager: ProfileManager
) : AxsAuthorizedViewModel<FanAccountPageContract.State, FanAccountPageContract.Event, FanAccountPageContract.Effect>(
    profileManager
) {

    override fun createInitialState(): FanAccountPageContract.State =
        FanAccountPageContract.State(url = url, title = title)

    override fun handleEvent(event: FanAccountPageContract.Event) {
        // The base view model sees every event first; this class only adds handling for Completed.
        super.handleEvent(event)
        when (event) {
            FanAccountPageContract.Event.Completed -> {
                // Launched in viewModelScope, so the send and the Close effect are cancelled along
                // with the view model.
                viewModelScope.launch {
                    // Publish the completion message before closing the page
                    messageQueue.send(FanAccountPageContract.Message.Completed)
                    setEffect {
                        FanAccountPageContract.Effect.Close
                    }
                }
            }
        }
    }
}
