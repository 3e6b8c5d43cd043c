/*
 * Returns the identity held in the cache. On a cache miss, it generates one with GenerateIdentity
 * and stores it with StoreIdentity before returning it.
 */
package com.belrelia.sdk.usecases.identity

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * The cached identity of this installation; the first call generates and stores it.
 */
class GetCurrentIdentity(
    private val cacheManager: CacheManager,
    private val generateIdentity: GenerateIdentity,
    private val storeIdentity: StoreIdentity
) : SyncUseCase<GetCurrentIdentity.Request, GetCurrentIdentity.Response>() {

    class Request

    data class Response(val identity: AXSIdentity)

    override fun execute(request: Request): UseCase.Result<Response> {
        /**
         * The !! depends on GenerateIdentity always returning data.
         */
        val identity = cacheManager.identity
            ?: generateIdentity(GenerateIdentity.Request()).data!!.identity.also {
                // Storing inside also makes the next call read the cached identity instead of
                // generating a new one.
                storeIdentity(StoreIdentity.Request(it))
            }
        return UseCase.Result(Response(identity))
    }
}
