package com.belrelia.sdk.usecases.location

import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.repositories.location.LocationRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * UseCase for retrieving a specific location by ID.
 *
 * @property repository Repository for location API calls
 */
class GetLocationById(
    private val repository: LocationRepository
) : AsyncUseCase<GetLocationById.Request, GetLocationById.Response>() {

    /**
     * Request parameters for location retrieval by ID.
     *
     * @property id The location ID to retrieve
     */
    data class Request(val id: Long)

    /**
     * Response containing the location data.
     *
     * @property location The requested location
     */
    data class Response(val location: AXSLocation)

    /**
     * Execute the use case to retrieve a location by ID.
     *
     * @param request The request parameters
     * @return Result with response or error
     */
    override suspend fun execute(request: Request): UseCase.Result<Response> {
        /**
         * The id is passed through as given; zero or negative values are not rejected here and
         * reach the repository unchanged.
         */
        val call = repository.getLocationById(request.id)
        val response = call.executeAsync()

        /**
         * A missing location comes back as a null response, with the call's error, if any, wrapped
         * in UseCase.Error.
         */
        return UseCase.Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
