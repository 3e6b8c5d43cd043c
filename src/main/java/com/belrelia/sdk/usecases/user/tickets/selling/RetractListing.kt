/*
 * Retracts a ticket listing for the current user and then updates the locally held order to match.
 * It fetches the profile, calls the repository's retractListing with the profile id, listing and
 * order, and only after a reply with data patches the tickets and saves the patched order through
 * PatchOrderHistory.
 */
package com.belrelia.sdk.usecases.user.tickets.selling

import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.tickets.PatchOrderHistory
import com.belrelia.sdk.usecases.user.tickets.PatchTicketsByPredicate

class RetractListing internal constructor(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val patchTickets: PatchTicketsByPredicate,
    private val patchOrderHistory: PatchOrderHistory,
    private val repository: TicketsRepository
) : AsyncUseCase<RetractListing.Request, RetractListing.Response?>() {

    data class Request(
        val listing: AXSOfferListing,
        val order: AXSOrder
    )

    data class Response(
        val order: AXSOrder
    )

    override suspend fun execute(request: Request): Result<Response?> {
        /**
         * A missing profile ends the call with null data and no error, before any repository
         * request is made.
         */
        val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile ?: return Result(null)
        val response = repository
            .retractListing(profile.id, request.listing, request.order)
            .executeAsync()
        /**
         * A reply without data counts as failure: its error, if any, is wrapped in Error and
         * returned, and no local patching happens.
         */
        if (response.data == null) {
            return Result(null, response.error?.let { error -> Error(error) })
        }
        // Tickets of the retracted listing become available again
        val order = patchTickets.invoke(
            PatchTicketsByPredicate.Request(
                orderToPatch = request.order,
                predicate = { ticket -> ticket.listing?.id?.equals(request.listing.id) == true },
                patch = { ticket -> ticket.copy(status = AXSTicket.Status.Available) }
            )
        ).data?.order
        /**
         * History is saved only when the ticket patch yields an order; otherwise the result has
         * null data and no error, even though the repository returned data.
         */
        if (order != null) {
            patchOrderHistory.invoke(PatchOrderHistory.Request(order))
        }
        return Result(order?.let { Response(it) })
    }
}
