/*
 * Fetches an artist by id through the API, then keeps only the returned artist whose id matches
 * the request, passing the inner call's error and response code through.
 */
package com.belrelia.sdk.repositories.impl.content.artists

import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.ticketing.AXSTicketingArtist
import com.belrelia.sdk.repositories.content.artists.ArtistsRepository

internal class ArtistsApiRepository(
    private val api: ArtistsApi
) : ArtistsRepository {

    override fun getArtistById(id: String) = AXSCall<AXSTicketingArtist, AXSApiError> {
        val result = AXSCall { api.getArtistById(id) }.executeAsync()
        val data = result.data
        // Yields null when data or artists is null, the list is empty, or no id matches exactly;
        // asking for "42" and getting only "7" gives null data.
        val artist = data?.artists?.firstOrNull { it.id == id }

        // Error and responseCode are copied from the inner result even when artist is null.
        AXSRequest(
            data = artist,
            error = result.error,
            responseCode = result.responseCode,
        )
    }
}
