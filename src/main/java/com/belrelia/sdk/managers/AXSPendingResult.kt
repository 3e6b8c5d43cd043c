package com.belrelia.sdk.managers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A call that has not run yet: [execute] runs it and gives its result.
 */
class AXSPendingResult<out T>(private val block: suspend () -> Result<T>) {

    suspend fun execute(): Result<T> = block()

    /**
     * Runs the call in the background and hands its result (a failure for an exception) to
     * [callback], if any.
     */
    fun execute(callback: ((Result<T>) -> Unit)?) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = try {
                block()
            } catch (e: Exception) {
                Result.failure(e)
            }
            callback?.invoke(result)
        }
    }

    companion object {
        fun <T> failure(error: Throwable): AXSPendingResult<T> = AXSPendingResult { Result.failure(error) }
    }
}
