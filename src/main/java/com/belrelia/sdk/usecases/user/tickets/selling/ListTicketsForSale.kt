/*
 * Lists an order's tickets for sale and then reflects the listing locally. It looks up the
 * seller's attributes for the order, sends the listing through the repository with the seller's
 * ids, then marks the tickets as listed and pushes the updated order into order history. The steps
 * run strictly in sequence, and each depends on the one before. A missing seller stops the flow
 * before any remote call.
 */
package com.belrelia.sdk.usecases.user.tickets.selling

import com.belrelia.sdk.api.models.user.tickets.listing.AXSListingFailedError
import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.user.tickets.PatchOrderHistory
import com.belrelia.sdk.usecases.user.tickets.PatchTicketsById

/**
 * The two patch use cases receive only the order and ids, so the repository call must succeed
 * before they run.
 */
class ListTicketsForSale internal constructor(
    private val getSellerAttributes: GetSellerAttributes,
    private val patchTickets: PatchTicketsById,
    private val patchOrderHistory: PatchOrderHistory,
    private val repository: TicketsRepository
) : AsyncUseCase<ListTicketsForSale.Request, ListTicketsForSale.Response>() {
    data class Request(
        val pricePerTicket: Float,
        val order: AXSOrder,
        val ticketIds: List<String>,
        val splitFormat: AXSOfferListing.SplitFormat,
        val expirationFormat: AXSOfferListing.ExpirationFormat,
        val notes: String?
    )
    data class Response(
        val order: AXSOrder,
        val listing: AXSOfferListing
    )

    override suspend fun execute(request: Request): Result<Response> {
        /**
         * Only the data of the seller lookup is read; an error from it is treated the same as no
         * seller.
         */
        val seller = getSellerAttributes(GetSellerAttributes.Request(request.order)).data
        /**
         * With no seller attributes, the repository is never called, and the error carries the
         * unauthorized flag.
         */
        if (seller == null) {
            return Result(
                data = null,
                error = Error(
                AXSListingFailedError().with {
                        unauthorized = true
                    }
                )
            )
        }

        // List
        val listResult = repository.listTicketsForSale(
            request.pricePerTicket,
            request.order,
            request.ticketIds,
            request.splitFormat,
            request.expirationFormat,
            seller.userId,
            seller.memberId,
            seller.mobileId,
            request.notes
        ).executeAsync()

        // Update
        listResult.data?.let {
            // If patching yields no order, the result has null data and no error, even though the
            // remote listing succeeded.
            val offerListing = it
            // The onUpdate lambda returns a copy of each ticket passed to it, with Listed status
            // and the new listing attached.
            val patchResult = patchTickets(
                PatchTicketsById.Request(
                    order = request.order,
                    ticketIds = request.ticketIds,
                    onUpdate = { ticket ->
                        ticket.copy(
                            status = AXSTicket.Status.Listed,
                            listing = listResult.data
                        )
                    }
                )
            ).data

            // Push update
            val orderUpdated = patchResult?.order
            // History is patched only when an updated order came back, and its result is not
            // checked.
            orderUpdated?.let { patchOrderHistory(PatchOrderHistory.Request(order = it)) }

            // Response
            return Result(
                data = orderUpdated?.let { Response(order = it, listing = offerListing) }
            )
        }

        /**
         * This point is reached only when the listing returned no data. The repository's error is
         * wrapped, or left null if it gave none.
         */
        return Result(
            data = null,
            error = listResult.error?.let {
                Error(it)
            }
        )
    }
}
