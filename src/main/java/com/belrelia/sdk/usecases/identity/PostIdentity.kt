/*
 * Uploads an identity through the identity repository. Only when the call returns data does it
 * record anything locally: the identity is cached through StoreIdentity, and the cache is flagged
 * as published with the current time. On failure, nothing local changes, and the error keeps the
 * response code.
 */
package com.belrelia.sdk.usecases.identity

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.repositories.identity.IdentityRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * Sends [Request.identity] to the identity service; once it is accepted the identity is stored and
 * remembered as published, with the time.
 */
class PostIdentity(
    private val identityRepository: IdentityRepository,
    private val storeIdentity: StoreIdentity,
    private val cacheManager: CacheManager,
    private val timeProvider: TimeProvider
) : AsyncUseCase<PostIdentity.Request, PostIdentity.Response>() {

    data class Request(val identity: AXSIdentity)

    class Response

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val apiResponse = identityRepository.updateIdentity(request.identity).executeAsync()
        // The presence of data, not the absence of an error, decides the local updates, so a reply
        // carrying both still stores and flags the identity.
        if (apiResponse.data != null) {
            storeIdentity(StoreIdentity.Request(request.identity))
            cacheManager.isIdentityPublished = true
            // The timestamp is in milliseconds from the time provider.
            cacheManager.lastIdentityPublishedTimestamp = timeProvider.getCurrentTimeInMillis()
        }
        // The empty Response only signals success; the response code is attached to errors only.
        return UseCase.Result(
            data = apiResponse.data?.let { Response() },
            error = apiResponse.error?.let { UseCase.Error(it, apiResponse.responseCode) }
        )
    }
}
