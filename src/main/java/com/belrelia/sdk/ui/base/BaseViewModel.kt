package com.belrelia.sdk.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.UIMessage
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The view model of an SDK Compose screen: it holds the screen's [State], handles the [Event]s
 * the screen sends with [setEvent] and sends one-time [Effect]s back.
 */
abstract class BaseViewModel<State : UIState, Event : UIEvent, Effect : UIEffect> : ViewModel() {

    private val _state: MutableStateFlow<State> by lazy { MutableStateFlow(createInitialState()) }

    val state: StateFlow<State> by lazy { _state.asStateFlow() }

    val currentState: State
        get() = state.value

    private val _effect = Channel<Effect>(Channel.BUFFERED)

    /**
     * Each effect is delivered to one collector once.
     */
    val effect: Flow<Effect> = _effect.receiveAsFlow()

    abstract fun createInitialState(): State

    fun setEvent(event: Event) {
        handleEvent(event)
    }

    open fun handleEvent(event: Event) {}

    protected fun setState(reduce: State.() -> State) {
        _state.value = currentState.reduce()
    }

    protected fun setEffect(builder: () -> Effect) {
        _effect.trySend(builder())
    }

    /**
     * Collects the flow for as long as this view model lives.
     */
    protected fun <T> listen(flow: Flow<T>, block: suspend (T) -> Unit) {
        viewModelScope.launch { flow.collect { block(it) } }
    }

    /**
     * Handles every message sent to the queue while this view model lives.
     */
    protected fun listenAll(queue: MessageQueue, block: suspend (UIMessage) -> Unit) {
        listen(queue.messages, block)
    }

    @JvmName("listenAllOf")
    protected fun MessageQueue.listenAll(block: suspend (UIMessage) -> Unit) {
        listenAll(this, block)
    }
}
