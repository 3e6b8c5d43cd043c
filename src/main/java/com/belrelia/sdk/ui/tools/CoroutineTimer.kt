package com.belrelia.sdk.ui.tools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Counts [time] up in steps of [tickInterval] and calls the [onPeriod] action each time a full
 * [period] has passed, then counts again from zero.
 */
class CoroutineTimer(
    private var scope: CoroutineScope? = null,
    private val period: Long,
    private val tickInterval: Long = period,
) {
    /**
     * Milliseconds counted in the current period.
     */
    var time: Long = 0
        private set

    private var action: (suspend () -> Unit)? = null
    private var job: Job? = null

    fun onPeriod(action: suspend () -> Unit): CoroutineTimer = apply { this.action = action }

    /**
     * Starts counting from zero in [scope] (the one given before when null).
     */
    fun start(scope: CoroutineScope? = this.scope, context: CoroutineContext = EmptyCoroutineContext): CoroutineTimer {
        stop(reset = true)
        this.scope = scope
        job = requireNotNull(scope).launch(context) {
            while (isActive) {
                delay(tickInterval)
                time += tickInterval
                if (time >= period) {
                    time = 0
                    action?.invoke()
                }
            }
        }
        return this
    }

    fun restart(scope: CoroutineScope? = this.scope, context: CoroutineContext = EmptyCoroutineContext): CoroutineTimer =
        start(scope, context)

    /**
     * Stops counting; the count goes back to zero when [reset].
     */
    fun stop(reset: Boolean = false) {
        job?.cancel()
        job = null
        if (reset) time = 0
    }
}
