/*
 * Declares the lookup of one venue by its id, giving the venue or an API error.
 */
package com.belrelia.sdk.repositories.content.venues

import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.ticketing.AXSTicketingVenue

/**
 * Venues contract.
 */
interface VenuesRepository {

    fun getVenueById(venueId: String): AXSCall<AXSTicketingVenue, AXSApiError>
}
