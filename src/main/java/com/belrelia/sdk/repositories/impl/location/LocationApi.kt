/*
 * Builds the three GET requests of the unified location API at version v1: a lookup by numeric id,
 * a lookup keyed on the caller's IP, and a keyword search. Each parses its success body with the
 * shared Gson instance, uses the default error reader, and is finished with addRequiredParameters.
 */
package com.belrelia.sdk.repositories.impl.location

import com.belrelia.sdk.api.models.location.LocationSearchResponse
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStream
import java.io.InputStreamReader

internal class LocationApi(
    apiDelegate: AxsApiDelegate,
    gson: Gson
) : BaseApi<AxsApiDelegate>(apiDelegate, gson) {

    /**
     * Only this request passes an extra argument to buildVersionUrl: locationId follows the
     * endpoint, whose path contains a %s placeholder.
     */
    fun getLocationById(locationId: Long): AXSRequest<AXSLocation, AXSApiError> {
        val url = buildVersionUrl(
            ApiType.Unified,
            LOCATION_DETAILS_ENDPOINT,
            API_VERSION,
            locationId
        )

        val reader: (InputStream) -> AXSLocation = { stream ->
            gson.fromJson(JsonReader(InputStreamReader(stream)), AXSLocation::class.java)
        }
        return AXSRequest<AXSLocation, AXSApiError>(
            url = url,
            method = AXSRequest.Method.GET,
            reader = reader,
            errorReader = AXSRequest.defaultErrorReader
        ).addRequiredParameters()
    }

    /**
     * Sends nothing of its own beyond what addRequiredParameters adds. The endpoint path alone
     * selects the IP-based lookup.
     */
    fun lookupByIp(): AXSRequest<AXSLocation, AXSApiError> {
        val url = buildVersionUrl(
            type = ApiType.Unified,
            endpoint = LOOKUP_LOCATION_ENDPOINT,
            version = API_VERSION
        )

        val reader: (InputStream) -> AXSLocation = { stream ->
            gson.fromJson(JsonReader(InputStreamReader(stream)), AXSLocation::class.java)
        }
        return AXSRequest<AXSLocation, AXSApiError>(
            url = url,
            method = AXSRequest.Method.GET,
            reader = reader,
            errorReader = AXSRequest.defaultErrorReader
        ).addRequiredParameters()
    }

    fun searchByTerm(term: String): AXSRequest<LocationSearchResponse, AXSApiError> {
        val url = buildVersionUrl(
            type = ApiType.Unified,
            endpoint = SEARCH_LOCATION_ENDPOINT,
            version = API_VERSION
        )

        // The term is sent unchanged as the "term" query parameter rather than in the path. This
        // is the only request here with a query map.
        val parameters = hashMapOf("term" to term)

        // Search results parse into LocationSearchResponse, not into AXSLocation like the other
        // two requests.
        val reader: (InputStream) -> LocationSearchResponse = { stream ->
            gson.fromJson(JsonReader(InputStreamReader(stream)), LocationSearchResponse::class.java)
        }
        return AXSRequest<LocationSearchResponse, AXSApiError>(
            url = url,
            method = AXSRequest.Method.GET,
            query = parameters,
            reader = reader,
            errorReader = AXSRequest.defaultErrorReader
        ).addRequiredParameters()
    }

    /**
     * All three endpoints sit under the same v1 version, and only the details path carries a
     * placeholder.
     */
    private companion object {
        private const val API_VERSION = "v1"
        private const val LOOKUP_LOCATION_ENDPOINT = "location/geo"
        private const val LOCATION_DETAILS_ENDPOINT = "cities/%s"
        private const val SEARCH_LOCATION_ENDPOINT = "location"
    }
}
