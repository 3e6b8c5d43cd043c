package com.belrelia.sdk.managers

/**
 * A call that has not run yet: [execute] runs it and gives its result.
 */
class AXSPendingResult<out T>(private val block: suspend () -> Result<T>) {

    suspend fun execute(): Result<T> = block()

    companion object {
        fun <T> failure(error: Throwable): AXSPendingResult<T> = AXSPendingResult { Result.failure(error) }
    }
}
