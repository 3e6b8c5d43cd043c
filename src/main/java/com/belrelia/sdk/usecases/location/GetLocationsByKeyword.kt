package com.belrelia.sdk.usecases.location

import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.repositories.location.LocationRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * UseCase for searching locations by keyword.
 *
 * @property repository Repository for location API calls
 */
class GetLocationsByKeyword(
    private val repository: LocationRepository
) : AsyncUseCase<GetLocationsByKeyword.Request, GetLocationsByKeyword.Response>() {

    /**
     * Request parameters for location keyword search.
     *
     * @property keyword The search keyword for locations
     */
    data class Request(val keyword: String)

    /**
     * Response containing matching locations.
     *
     * @property locations The matching locations
     */
    data class Response(val locations: List<AXSLocation>)

    /**
     * Execute the use case to search locations by keyword.
     *
     * @param request The request parameters
     * @return Result with response or error
     */
    override suspend fun execute(request: Request): UseCase.Result<Response> {
        /**
         * The keyword is forwarded without trimming or an emptiness check, so a blank string is
         * sent to the repository as is.
         */
        val call = repository.getLocationsByKeyword(request.keyword)
        val response = call.executeAsync()

        /**
         * An empty list from the call still yields a non-null Response; only absent data leaves
         * the response null.
         */
        return UseCase.Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
