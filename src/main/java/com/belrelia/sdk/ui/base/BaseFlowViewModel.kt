package com.belrelia.sdk.ui.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * A view model whose [State] is made of flows that the screen collects itself, so the state object
 * is created once and never replaced; events and effects go as in [BaseViewModel].
 */
abstract class BaseFlowViewModel<State : UIState, Event : UIEvent, Effect : UIEffect> : ViewModel() {

    val state: State by lazy { createInitialState() }

    private val _effect = Channel<Effect>(Channel.BUFFERED)

    val effect: Flow<Effect> = _effect.receiveAsFlow()

    abstract fun createInitialState(): State

    fun setEvent(event: Event) {
        handleEvent(event)
    }

    open fun handleEvent(event: Event) {}

    protected fun setEffect(builder: () -> Effect) {
        _effect.trySend(builder())
    }
}
