/*
 * Loads the user's profile from the repository and, when data comes back, builds the final profile
 * from it. The token used is the cached last-used token, or the request's token if none is cached.
 * That token drives the customers-info lookup and the parse through ParseProfileResponse, and the
 * customers info is then attached to the parsed profile. When no data comes back, the call's error
 * and response code are returned, and the cache and the other use cases are never touched.
 */
package com.belrelia.sdk.usecases.user.profile

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class LoadUserProfile(
    private val parseProfileResponse: ParseProfileResponse,
    private val getCustomersInfo: GetCustomersInfo,
    private val userRepository: UserRepository,
    private val cacheManager: CacheManager
) : AsyncUseCase<LoadUserProfile.Request, LoadUserProfile.Response>() {

    data class Request(val token: AXSAccessToken)

    data class Response(val profile: AXSUserProfile)

    override suspend fun execute(request: Request): Result<Response> {
        val call = userRepository.loadUserProfile(request.token)
        val result = call.executeAsync()
        val response = result.data

        /**
         * Failure is decided only by the absence of data, and result.error is passed through as it
         * is.
         */
        if (response == null) {
            return Result(
                error = Error(
                    result.error,
                    responseCode = result.responseCode
                )
            )
        } else {
            // A cached token takes priority over the request's token for both follow-up calls, so
            // it is also the token stored in the parsed profile.
            val token = cacheManager.lastUsedToken ?: request.token
            val customersInfo = getCustomersInfo(GetCustomersInfo.Request(token))
            val profile = parseProfileResponse.invoke(ParseProfileResponse.Request(response, token)).data!!
            return Result(Response(
                profile = profile.profile.copy(customersInfo = customersInfo.data?.info)
            ))
        }
    }

}
