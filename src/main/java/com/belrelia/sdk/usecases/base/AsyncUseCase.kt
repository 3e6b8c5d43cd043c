package com.belrelia.sdk.usecases.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A use case that suspends (network or storage work). Called from a coroutine it returns the
 * result; called with an [UseCase.OnResult] it runs in the background and hands the result over on
 * the main thread.
 */
abstract class AsyncUseCase<Request, Response> : UseCase<Request, Response>() {

    abstract suspend fun execute(request: Request): Result<Response>

    suspend operator fun invoke(request: Request): Result<Response> = execute(request)

    operator fun invoke(request: Request, onResult: OnResult<Response>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = execute(request)
            withContext(Dispatchers.Main) {
                onResult.onResult(result)
            }
        }
    }
}
