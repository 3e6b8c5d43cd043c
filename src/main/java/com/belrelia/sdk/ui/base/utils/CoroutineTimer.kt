package com.belrelia.sdk.ui.base.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A timer that ticks every [tickInterval] ms and fires every [period] ms, in a coroutine of the
 * scope it is started in. [time] is how far the current period has run.
 */
class CoroutineTimer(
    private val tickInterval: Long,
    private val period: Long
) {
    private var job: Job? = null
    private var onTick: (() -> Unit)? = null
    private var onPeriod: (() -> Unit)? = null

    /**
     * Milliseconds since the current period began.
     */
    var time: Long = 0
        private set

    fun onTick(block: () -> Unit): CoroutineTimer = apply { onTick = block }

    fun onPeriod(block: () -> Unit): CoroutineTimer = apply { onPeriod = block }

    /**
     * Runs the timer from where it stands; a running one is replaced.
     */
    fun start(scope: CoroutineScope, dispatcher: CoroutineDispatcher) {
        job?.cancel()
        job = scope.launch(dispatcher) {
            while (isActive) {
                delay(tickInterval)
                time += tickInterval
                if (time >= period) {
                    time = 0
                    onPeriod?.invoke()
                }
                onTick?.invoke()
            }
        }
    }

    /**
     * Stops the timer; with [reset] the next start begins a new period.
     */
    fun stop(reset: Boolean = false) {
        job?.cancel()
        job = null
        if (reset) time = 0
    }

    /**
     * Starts a new period.
     */
    fun restart(scope: CoroutineScope, dispatcher: CoroutineDispatcher) {
        stop(true)
        start(scope, dispatcher)
    }
}
