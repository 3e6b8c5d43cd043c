package com.belrelia.sdk.repositories.location

import com.belrelia.sdk.api.models.location.LocationSearchResponse
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSLocation

/**
 * Contract for looking up locations: by the client's IP, by id and by a search term.
 */
interface LocationRepository {
    fun getLocationByIP(): AXSCall<AXSLocation, AXSApiError>

    fun getLocationById(locationId: Long): AXSCall<AXSLocation, AXSApiError>

    fun getLocationsByKeyword(term: String): AXSCall<LocationSearchResponse, AXSApiError>
}
