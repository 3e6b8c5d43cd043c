/*
 * Reports a region action for the device to the identity service. The reply becomes an empty
 * success response or an error that keeps the response code; nothing is cached.
 */
package com.belrelia.sdk.usecases.identity

import com.belrelia.sdk.models.proximity.AXSRegion
import com.belrelia.sdk.models.proximity.AXSRegionAction
import com.belrelia.sdk.repositories.identity.IdentityRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/** Tells the identity service that the device did [Request.action] at [Request.region] at [Request.currentTime]. */
class PostIdentityLocation(
    private val identityRepository: IdentityRepository
) : AsyncUseCase<PostIdentityLocation.Request, PostIdentityLocation.Response>() {

    data class Request(val action: AXSRegionAction, val region: AXSRegion, val currentTime: Long)

    class Response

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        // The time comes from the request rather than being read here, so the caller decides which
        // moment is reported.
        val apiResponse = identityRepository
            .postIdentityLocation(request.action, request.region, request.currentTime)
            .executeAsync()
        // Response has no fields; its presence alone means the service returned data.
        return UseCase.Result(
            data = apiResponse.data?.let { Response() },
            error = apiResponse.error?.let { UseCase.Error(it, apiResponse.responseCode) }
        )
    }
}
