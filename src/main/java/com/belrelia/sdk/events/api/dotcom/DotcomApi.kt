/*
 * Builds request objects for four versioned GET endpoints: a single event, performer or venue by
 * id, and a paged list of events for one venue. Each method joins a relative path with VERSION
 * through hostResolver and adds its query map, if it has one. It sets a reader lambda that hands
 * the body string to the shared parser with a fixed response class, and it uses the default error
 * reader. Each request is then passed through addRequiredParameters with sdkDelegate before it is
 * returned.
 */
package com.belrelia.sdk.events.api.dotcom

import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.ApiHelper.addRequiredParameters
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.events.api.search.AXSEventsResponse
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest

internal class DotcomApi constructor(
    private val hostResolver: HostResolver,
    private val sdkDelegate: ApiDelegate,
    private val parser: JsonParser
) {
    companion object {
        /**
         * Passed to every buildUrl call, so all four endpoints share the same version segment.
         */
        private const val VERSION = "v1"
    }

    /**
     * The id goes into the path as given, and the only query entry set here is
     * includes=promotions.
     */
    fun getEventById(id: String): AXSRequest<DotcomEventsResponse, AXSApiError> {
        val queryParams = hashMapOf<String, String>()
        queryParams["includes"] = "promotions"

        // addRequiredParameters is applied to the finished request, so anything it adds comes on
        // top of the query map set here.
        return AXSRequest<DotcomEventsResponse, AXSApiError>(
            url = hostResolver.buildUrl("events/$id", VERSION),
            method = AXSRequest.Method.GET,
            query = queryParams,
            reader = {
                parser.parseJson(
                    string = it,
                    type = DotcomEventsResponse::class
                )
            },
            errorReader = AXSRequest.defaultErrorReader
        ).addRequiredParameters(sdkDelegate)
    }

    /**
     * No query map is set here, so the only parameters are the ones addRequiredParameters adds.
     */
    fun getArtistById(id: String): AXSRequest<DotcomArtistsResponse, AXSApiError> {
        return AXSRequest<DotcomArtistsResponse, AXSApiError>(
            url = hostResolver.buildUrl("performers/$id", VERSION),
            method = AXSRequest.Method.GET,
            reader = {
                parser.parseJson(
                    string = it,
                    type = DotcomArtistsResponse::class
                )
            },
            errorReader = AXSRequest.defaultErrorReader
        ).addRequiredParameters(sdkDelegate)
    }

    fun getVenueById(id: String): AXSRequest<DotcomVenuesResponse, AXSApiError> {
        return AXSRequest<DotcomVenuesResponse, AXSApiError>(
            url = hostResolver.buildUrl("venues/$id", VERSION),
            method = AXSRequest.Method.GET,
            reader = {
                parser.parseJson(
                    string = it,
                    type = DotcomVenuesResponse::class
                )
            },
            errorReader = AXSRequest.defaultErrorReader
        ).addRequiredParameters(sdkDelegate)
    }

    /**
     * page and rows are sent as decimal strings with no range check, so page 2 and rows 20 become
     * page=2 and rows=20. The body parses into the search AXSEventsResponse rather than a dotcom
     * type.
     */
    fun getEventForVenue(page: Int, rows: Int, venueId: String): AXSRequest<AXSEventsResponse, AXSApiError> {
        val queryParams = hashMapOf(
            "page" to page.toString(),
            "rows" to rows.toString(),
            "venueId" to venueId
        )

        return AXSRequest<AXSEventsResponse, AXSApiError>(
            url = hostResolver.buildUrl("events", VERSION),
            method = AXSRequest.Method.GET,
            query = queryParams,
            reader = {
                parser.parseJson(
                    string = it,
                    type = AXSEventsResponse::class
                )
            },
            errorReader = AXSRequest.defaultErrorReader
        ).addRequiredParameters(sdkDelegate)
    }
}
