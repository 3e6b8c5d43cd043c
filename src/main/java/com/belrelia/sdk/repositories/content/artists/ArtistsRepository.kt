package com.belrelia.sdk.repositories.content.artists

import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.ticketing.AXSTicketingArtist

/**
 * Artists contract.
 */
interface ArtistsRepository {

    /**
     * The artist with this id, with its events.
     */
    fun getArtistById(id: String): AXSCall<AXSTicketingArtist, AXSApiError>
}
