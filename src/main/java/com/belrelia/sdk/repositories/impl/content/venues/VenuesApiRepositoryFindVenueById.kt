/*
 * Requests a venue by id and returns the listed venue whose id matches, keeping the response's
 * error and code.
 */
package com.belrelia.sdk.repositories.impl.content.venues

import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.ticketing.AXSTicketingVenue

internal suspend fun VenuesApiRepository.findVenueById(id: String): AXSRequest<AXSTicketingVenue, AXSApiError> {
    val response = AXSCall { api.getVenueById(id) }.executeAsync()
    // This is null when the data, the venue list or a matching entry is missing, and only the
    // first match is kept.
    val venue = response.data?.venues?.firstOrNull { it.id == id }
    return AXSRequest(venue, response.error, response.responseCode)
}
