package com.belrelia.sdk.ui

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Carries [UIMessage]s between the view models of the SDK's screens. Only the collectors that are
 * listening when a message is sent receive it.
 */
class MessageQueue {

    private val _messages = MutableSharedFlow<UIMessage>(extraBufferCapacity = 64)

    val messages: SharedFlow<UIMessage> = _messages.asSharedFlow()

    suspend fun send(message: UIMessage) {
        _messages.emit(message)
    }

    /** Sends [message] without suspending (the queue's buffer takes it), for callers outside a coroutine. */
    fun enqueue(message: UIMessage) {
        _messages.tryEmit(message)
    }
}
