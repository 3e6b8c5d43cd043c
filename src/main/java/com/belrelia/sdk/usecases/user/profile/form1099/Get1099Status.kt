package com.belrelia.sdk.usecases.user.profile.form1099

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.time.TimeProvider
import com.belrelia.sdk.form1099.models.AXSForm1099Data
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase

/**
 * Whether the user must fill in the 1099 form: asked of the back end when forced or when the cached
 * answer is older than a day, and kept in the cache.
 */
class Get1099Status(
    private val userRepository: UserRepository,
    private val cacheManager: CacheManager,
    private val timeProvider: TimeProvider,
    private val is1099FormApplicableForRegion: Is1099FormApplicableForRegion
) : AsyncUseCase<Get1099Status.Request, Get1099Status.Response>() {

    data class Request(val token: AXSAccessToken, val forceReExecute: Boolean = false)

    data class Response(val isRequired: Boolean)

    override suspend fun execute(request: Request): Result<Response> {
        val now = timeProvider.currentTimeInMillis
        val cached = cacheManager.form1099Data
        if (request.forceReExecute || cached == null || now - cached.lastUpdated > UPDATE_PERIOD) {
            val response = userRepository.mustAgreeWith1099(request.token).executeAsync()
            // A failed request keeps the cached answer.
            response.data?.let { isRequired ->
                cacheManager.form1099Data = cached?.copy(lastUpdated = now, isRequired = isRequired)
                    ?: AXSForm1099Data(now, isRequired)
            } ?: return Result(Response(cached?.isRequired == true), Error(response.error))
        }
        return Result(Response(cacheManager.form1099Data?.isRequired == true))
    }

    private companion object {
        const val UPDATE_PERIOD = 24 * 60 * 60 * 1000L
    }
}
