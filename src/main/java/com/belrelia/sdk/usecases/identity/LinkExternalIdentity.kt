/*
 * Replaces the external identity map on the current identity and sends the result to the identity
 * repository as an update. The current identity is read first, so every other field is sent
 * unchanged. The reply's payload is discarded, and only its presence yields an empty Response.
 */
package com.belrelia.sdk.usecases.identity

import com.belrelia.sdk.repositories.identity.IdentityRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class LinkExternalIdentity(
    private val getCurrentIdentity: GetCurrentIdentity,
    private val repository: IdentityRepository
) : AsyncUseCase<LinkExternalIdentity.Request, LinkExternalIdentity.Response>() {

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val identityResponse = getCurrentIdentity(GetCurrentIdentity.Request())

        // Current identity with only the external identity replaced
        val transformedIdentity = (identityResponse.data as GetCurrentIdentity.Response).identity.copy(
            externalIdentity = request.externalIdentity
        )

        val apiResponse = repository.updateIdentity(transformedIdentity).executeAsync()

        val response = apiResponse.data?.let {
            Response()
        }
        val error = apiResponse.error?.let { Error(it) }
        return Result(response, error)
    }

    /**
     * Carries no fields; a non-null Response only signals that the update reply held data.
     */
    class Response

    data class Request(
        val externalIdentity: Map<String, String>
    )
}
