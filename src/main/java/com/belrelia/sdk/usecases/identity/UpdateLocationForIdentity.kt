/*
 * Sends a location to the identity repository and maps the reply to either an empty success or an
 * error that keeps the response code.
 */
package com.belrelia.sdk.usecases.identity

import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.repositories.identity.IdentityRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/** Sends the device's [Request.location] with this installation's identity. */
class UpdateLocationForIdentity(
    private val identityRepository: IdentityRepository
) : AsyncUseCase<UpdateLocationForIdentity.Request, UpdateLocationForIdentity.Response>() {

    data class Request(val location: AXSLocation)

    class Response

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        // No identity is read here; which identity the location is tied to is left to the
        // repository.
        val apiResponse = identityRepository.updateLocationForIdentity(request.location).executeAsync()
        // Nothing is cached on success, unlike PostIdentity.
        return UseCase.Result(
            data = apiResponse.data?.let { Response() },
            error = apiResponse.error?.let { UseCase.Error(it, apiResponse.responseCode) }
        )
    }
}
