package com.belrelia.sdk.usecases.locales

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.repositories.locales.LocalesRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * UseCase for retrieving the list of supported locales.
 *
 * If cached data exists and [Request.allowCache] is true, the cached data
 * is returned immediately. Otherwise, a network request is made.
 *
 * @property localesRepository Repository for locale API calls
 * @property cacheManager Cache manager for locale data persistence
 */
class GetSupportedLocales(
    private val localesRepository: LocalesRepository,
    private val cacheManager: CacheManager
) : AsyncUseCase<GetSupportedLocales.Request, GetSupportedLocales.Response>() {

    /**
     * Request parameters for supported locales retrieval.
     *
     * @property allowCache Whether to use cached data if available
     */
    data class Request(val allowCache: Boolean = false)

    /**
     * Response containing the supported locales data.
     *
     * @property legals The locale data
     */
    data class Response(val legals: AXSLegalData)

    /**
     * Execute the use case to retrieve supported locales.
     *
     * @param request The request parameters
     * @return Result with response or error
     */
    override suspend fun execute(request: Request): UseCase.Result<Response> {
        // Check cache first if allowed
        val cachedData = cacheManager.localeData
        /**
         * Cache is read before the flag is checked, but is only returned when both hold; with the
         * default allowCache of false every call goes to the network, even when data is cached.
         */
        if (cachedData != null && request.allowCache) {
            return UseCase.Result(data = Response(cachedData))
        }

        // Make network request
        val call = localesRepository.getSupportedLocales()
        /**
         * A failed call leaves the cache untouched, so earlier locale data stays available for
         * later cached requests.
         */
        val response = call.executeAsync()

        // Update cache on success
        response.data?.let { cacheManager.localeData = it }

        /**
         * Response and error are mapped independently, so either, both or neither may be null,
         * depending on what the call returned.
         */
        return UseCase.Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
