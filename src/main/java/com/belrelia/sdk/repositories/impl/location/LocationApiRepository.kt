/*
 * Exposes the location requests as AXSCall values. Each method wraps the matching LocationApi
 * request builder and adds no processing of its own, so arguments pass straight through.
 */
package com.belrelia.sdk.repositories.impl.location

import com.belrelia.sdk.api.models.location.LocationSearchResponse
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.repositories.location.LocationRepository

internal class LocationApiRepository(private val api: LocationApi) : LocationRepository {

    override fun getLocationByIP(): AXSCall<AXSLocation, AXSApiError> = AXSCall {
        api.lookupByIp()
    }

    override fun getLocationById(locationId: Long): AXSCall<AXSLocation, AXSApiError> = AXSCall {
        api.getLocationById(locationId)
    }

    /**
     * The term reaches searchByTerm unchanged, with no trimming or length check here.
     */
    override fun getLocationsByKeyword(term: String): AXSCall<LocationSearchResponse, AXSApiError> = AXSCall {
        api.searchByTerm(term)
    }
}
