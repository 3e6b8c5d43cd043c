/*
 * Links the current identity to a user profile by setting the identity's profileId to the
 * profile's id and sending it through the repository's link call. The current identity is read
 * first, so every other field is kept. After a reply with data, the same updated identity is
 * stored locally and the link time is cached.
 */
package com.belrelia.sdk.usecases.identity

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.identity.IdentityRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class LinkIdentity(
    private val getCurrentIdentity: GetCurrentIdentity,
    private val storeIdentity: StoreIdentity,
    private val identityRepository: IdentityRepository,
    private val cacheManager: CacheManager,
    private val timeProvider: TimeProvider
) : AsyncUseCase<LinkIdentity.Request, LinkIdentity.Response>() {

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val identityResponse = getCurrentIdentity(GetCurrentIdentity.Request())

        val identity = (identityResponse.data as GetCurrentIdentity.Response).identity
        val updatedIdentity = identity.copy(profileId = request.profile.id)

        val apiResponse = identityRepository.linkIdentity(updatedIdentity).executeAsync()
        // Checked on data rather than error, so a reply without data stores nothing and leaves the
        // last linked timestamp at its earlier value.
        if (apiResponse.data != null) {
            // Persist the linked identity and remember when the link happened
            storeIdentity(StoreIdentity.Request(updatedIdentity))
            cacheManager.lastIdentityLinkedTimestamp = timeProvider.getCurrentTimeInMillis()
        }
        val response = apiResponse.data?.let { Response() }
        val error = apiResponse.error?.let { Error(it) }
        return Result(response, error)
    }

    class Response

    data class Request(val profile: AXSUserProfile)
}
