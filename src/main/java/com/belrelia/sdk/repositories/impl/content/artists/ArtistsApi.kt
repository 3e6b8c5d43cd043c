/*
 * Builds the GET request for one artist on the unified API, at version v1. The artist id fills the
 * "performers/%s" endpoint, and the required parameters are added. The body is read as a wrapper
 * that holds a list of artists, not a single artist.
 */
package com.belrelia.sdk.repositories.impl.content.artists

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.ticketing.AXSTicketingArtist
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.google.gson.Gson

/** API for artists (performers) content. */
internal class ArtistsApi(apiDelegate: AxsApiDelegate, gson: Gson) : BaseApi<AxsApiDelegate>(apiDelegate, gson) {

    /**
     * The list is nullable, so a body without an artists list still parses and gives null.
     */
    data class ArtistsResponse(val artists: List<AXSTicketingArtist>?)

    /** The artist with this id, with its events. */
    fun getArtistById(id: String) = AXSRequest<ArtistsResponse, AXSApiError>(
        url = buildVersionUrl(ApiType.Unified, ENDPOINT_GET_ARTIST_BY_ID, API_VERSION, id),
        method = AXSRequest.Method.GET,
        reader = { parseJson<ArtistsResponse>(it) },
    ).addRequiredParameters()

    companion object {
        private const val API_VERSION = "v1"
        private const val ENDPOINT_GET_ARTIST_BY_ID = "performers/%s"
    }
}
