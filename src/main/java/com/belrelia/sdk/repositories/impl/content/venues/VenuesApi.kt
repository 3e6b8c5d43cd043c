/*
 * Builds the GET request for one venue on the unified API, at version v1. The venue id fills the
 * "venues/%s" endpoint. The body is read as a wrapper holding a list of venues, not a single
 * venue.
 */
package com.belrelia.sdk.repositories.impl.content.venues

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.ticketing.AXSTicketingVenue
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.google.gson.Gson

/** API for venues content. */
internal class VenuesApi(apiDelegate: AxsApiDelegate, gson: Gson) : BaseApi<AxsApiDelegate>(apiDelegate, gson) {

    data class VenuesResponse(val venues: List<AXSTicketingVenue>?)

    /**
     * The required parameters are added to every request built here.
     */
    fun getVenueById(id: String) = AXSRequest<VenuesResponse, AXSApiError>(
        url = buildVersionUrl(ApiType.Unified, ENDPOINT_GET_VENUE_BY_ID, API_VERSION, id),
        method = AXSRequest.Method.GET,
        reader = { parseJson<VenuesResponse>(it) },
    ).addRequiredParameters()

    companion object {
        private const val API_VERSION = "v1"
        private const val ENDPOINT_GET_VENUE_BY_ID = "venues/%s"
    }
}
