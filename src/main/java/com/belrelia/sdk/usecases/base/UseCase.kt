package com.belrelia.sdk.usecases.base

/**
 * Base of the SDK's use cases: a [Request] goes in, a [Result] with the response or an [Error]
 * comes out. [SyncUseCase] runs on the caller's thread, [AsyncUseCase] suspends.
 */
abstract class UseCase<Request, Response> {

    /**
     * Outcome of a use case. Data and error are set independently; a result with neither counts as
     * a failure.
     */
    class Result<out T>(
        val data: T? = null,
        val error: Error? = null
    ) {
        val success: Boolean get() = data != null && error == null
    }

    /**
     * Failure of a use case, wrapping the error that caused it (an API error or an exception) and,
     * for a failed call, its response code.
     */
    class Error(val e: Throwable?, val responseCode: Int? = null) {
        val message: String? get() = e?.message
    }

    /**
     * Receives the result of a use case started with a callback.
     */
    fun interface OnResult<T> {
        fun onResult(result: Result<T>)
    }
}
