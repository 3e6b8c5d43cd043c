package com.belrelia.sdk.ui.web

import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState

/**
 * The web page screen's model: the page to show and, with [handleErrors], whether it failed.
 */
class WebPageViewModel(
    private val url: String,
    private val title: String?,
    val appRedirectUrl: String?,
    private val handleErrors: Boolean,
) : BaseViewModel<WebPageViewModel.State, WebPageViewModel.Event, WebPageViewModel.Effect>() {

    data class State(
        val url: String,
        val title: String?,
        val failed: Boolean = false,
    ) : UIState

    sealed class Event : UIEvent {
        /** The app's redirect page was requested: the web flow is over. */
        object AppRedirect : Event()
        object LoadFailed : Event()
        object Retry : Event()
        object Close : Event()
    }

    sealed class Effect : UIEffect {
        object GoBack : Effect()
    }

    override fun createInitialState(): State = State(url = url, title = title)

    override fun handleEvent(event: Event) {
        when (event) {
            Event.AppRedirect, Event.Close -> setEffect { Effect.GoBack }
            // Without error handling the web view shows its own error page.
            Event.LoadFailed -> if (handleErrors) setState { copy(failed = true) }
            Event.Retry -> setState { copy(failed = false) }
        }
    }
}
