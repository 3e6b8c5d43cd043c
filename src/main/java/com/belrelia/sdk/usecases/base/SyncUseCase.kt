package com.belrelia.sdk.usecases.base

/**
 * A use case that runs on the caller's thread and returns its result at once.
 */
abstract class SyncUseCase<Request, Response> : UseCase<Request, Response>() {

    abstract fun execute(request: Request): Result<Response>

    operator fun invoke(request: Request): Result<Response> = execute(request)
}
