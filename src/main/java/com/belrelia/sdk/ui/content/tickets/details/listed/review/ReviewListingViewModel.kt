/*
 * Backs the review screen for a single listing inside an order by narrowing the shared
 * listing-details state to that listing's tickets and values, and runs its retraction. All of
 * these values are computed once at construction from the order held by the base class.
 */
package com.belrelia.sdk.ui.content.tickets.details.listed.review

import com.belrelia.sdk.ui.content.tickets.details.listed.ListingDetailsViewModel
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.selling.GetSellerFees
import com.belrelia.sdk.usecases.user.tickets.selling.RetractListing

open class ReviewListingViewModel internal constructor(
    orderId: String,
    listingId: String,
    private val retractListing: RetractListing,
    getSellerFees: GetSellerFees,
    findOrderById: FindOrderById,
    getCurrentRegion: GetCurrentRegion
) : ListingDetailsViewModel(orderId, getSellerFees, getCurrentRegion, findOrderById) {

    /**
     * Throws NoSuchElementException if no ticket in the order carries a listing with this id.
     */
    val listing = order.tickets.mapNotNull { it.listing }.first { it.id == listingId }
    /**
     * Every ticket sharing the listing id, so a listing that spans three tickets yields all three.
     */
    private val targetTickets = order.tickets.filter { it.listing?.id == listingId }
    override val tickets = targetTickets
    override val ticketsIds = tickets.map { it.id }
    override val creationDate = listing.created
    override val expirationDate = listing.expires
    override val pricePerTicket = listing.pricePerTicket
    override val notes = listing.notes

    init {
        // Runs after the overrides above are assigned, because property initializers and init
        // blocks execute in declaration order.
        reload()
    }

    fun retract() {
        // The outcome is published through operationProgress, which the fragment observes to
        // toggle the spinner and show the result dialog.
        operationProgress.load(scope) {
            val result = retractListing(RetractListing.Request(listing, order))
            // Any response without data counts as a failure, and the error message may be null,
            // which the screen replaces with its default text.
            if (result.data != null) OperationResult.Success else OperationResult.Error(result.error?.message)
        }
    }
}
