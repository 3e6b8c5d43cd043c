/*
 * Fetches the states of one region for a member through the geographical repository. It awaits the
 * repository call, then wraps the returned state list in a Response and any API error in an Error.
 */
package com.belrelia.sdk.usecases.geo

import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSState
import com.belrelia.sdk.repositories.user.geography.GeographicalRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class GetStates(
    private val repository: GeographicalRepository
) : AsyncUseCase<GetStates.Request, GetStates.Response>() {

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val apiResponse = repository.getStates(
            request.email,
            request.memberId,
            request.region.regionId
        ).executeAsync()

        // Data and error are read independently, so the result carries whichever of them the reply
        // held, possibly both or neither.
        val response = apiResponse.data?.let {
            Response(it.states)
        }
        val error = apiResponse.error?.let { Error(it) }
        return Result(response, error)
    }

    data class Request(
        val email: String,
        val memberId: Long,
        val region: AXSRegionData
    )

    data class Response(val states: List<AXSState>)
}
