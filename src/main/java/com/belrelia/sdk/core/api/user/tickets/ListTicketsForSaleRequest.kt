/*
 * Lists ticket ids for sale at a per-ticket price, with notes and expiration and split formats,
 * through the listing API for the signed-in user. When the response carries data, the matching
 * cached tickets in the order are marked Listed and given the returned offer listing. The response
 * is returned as a request either way.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.toRequest
import com.belrelia.sdk.core.api.user.UserRepository
import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest

internal suspend fun TicketsRepository.listTicketsForSaleRequest(
    tickets: List<String>,
    pricePerTicket: Float,
    notes: String,
    expirationFormat: AXSOfferListing.ExpirationFormat,
    splitFormat: AXSOfferListing.SplitFormat,
    order: AXSOrder
): AXSRequest<AXSOfferListing> {
    // Without a user id no call is made, and the listing error is flagged unauthorized instead.
    val userId = (userRepositoryProvider() as UserRepository)
        .profile
        ?.userId ?: return AXSRequest<AXSOfferListing>(
        error = AXSListingFailedError().with {
            unauthorized = true
        }
    )

    val coreResponse = AXSCall {
        listingApiProvider().listTicketsForSale(
            ticketsIds = tickets,
            pricePerTickets = pricePerTicket,
            note = notes,
            expirationFormat = expirationFormat,
            splitFormat = splitFormat,
            order = order,
            userId = userId
        )
    }.execute()

    if (coreResponse.data != null) {
        // The predicate picks cached tickets whose id is among the listed ids, and each one is
        // copied with the new status and listing.
        updateCachedTickets(
            filterPredicate = { ticket: AXSTicket -> ticket.id in tickets },
            order = order,
            transform = { ticket: AXSTicket ->
                ticket.copy(
                    status = AXSTicket.Status.Listed,
                    offerListing = coreResponse.data
                )
            }
        )
    }
    return coreResponse.toRequest()
}
