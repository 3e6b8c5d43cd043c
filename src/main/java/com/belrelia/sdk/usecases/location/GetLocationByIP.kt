package com.belrelia.sdk.usecases.location

import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.repositories.location.LocationRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * UseCase for retrieving location based on the client's IP address.
 *
 * @property repository Repository for location API calls
 */
class GetLocationByIP(
    private val repository: LocationRepository
) : AsyncUseCase<GetLocationByIP.Request, GetLocationByIP.Response>() {

    /**
     * Request for IP-based location detection.
     * No parameters required.
     */
    class Request

    /**
     * Response containing the detected location.
     *
     * @property location The location detected from the client's IP
     */
    data class Response(val location: AXSLocation)

    /**
     * Execute the use case to retrieve location by IP.
     *
     * @param request The request (no parameters needed)
     * @return Result with response or error
     */
    override suspend fun execute(request: Request): UseCase.Result<Response> {
        /**
         * Each execution issues a new call; no result is cached here, so repeated requests always
         * hit the network.
         */
        val call = repository.getLocationByIP()
        val response = call.executeAsync()

        /**
         * The result carries whatever the call produced: a null data or error simply leaves that
         * field null, with no fallback between them.
         */
        return UseCase.Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
