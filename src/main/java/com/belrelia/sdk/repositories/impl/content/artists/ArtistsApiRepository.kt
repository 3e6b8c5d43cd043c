package com.belrelia.sdk.repositories.impl.content.artists

import com.belrelia.sdk.api.ArtistsApi
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.ticketing.AXSTicketingArtist

internal class ArtistsApiRepository(
    private val api: ArtistsApi
) {

    suspend fun getArtistById(id: String): AXSRequest<AXSTicketingArtist> {
        val result = AXSCall { api.getArtistById(id) }.executeAsync()
        val data = result.data
        // The response may hold several artists, so only one whose id equals the requested id is
        // kept; otherwise data is null.
        val artist = data?.artists?.firstOrNull { it.id == id }

        // Error and response code pass through unchanged, so a failed call returns null data with
        // the call's error.
        return AXSRequest(
            data = artist,
            error = result.error,
            responseCode = result.responseCode,
        )
    }
}
