/*
 * Writes an identity into the cache manager and always returns an empty success response.
 */
package com.belrelia.sdk.usecases.identity

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * Keeps this installation's identity in the cache.
 */
class StoreIdentity(
    private val cacheManager: CacheManager
) : SyncUseCase<StoreIdentity.Request, StoreIdentity.Response>() {

    data class Request(val identity: AXSIdentity)

    class Response

    override fun execute(request: Request): UseCase.Result<Response> {
        // This overwrites any earlier identity, so the next GetCurrentIdentity call returns this
        // one without generating a new one.
        cacheManager.identity = request.identity
        return UseCase.Result(Response())
    }
}
