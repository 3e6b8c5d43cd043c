/*
 * Implements VenuesRepository by wrapping findVenueById, called with the requested id, in an
 * AXSCall.
 */
package com.belrelia.sdk.repositories.impl.content.venues

import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.repositories.content.venues.VenuesRepository

internal class VenuesApiRepository(val api: VenuesApi) : VenuesRepository {

    override fun getVenueById(venueId: String) = AXSCall { findVenueById(venueId) }
}
