/*
 * Wraps the user's ticket operations as AXSCall objects whose lambdas return an AXSRequest: order
 * history, e-ticket sharing, flash transfers and recalls, resale listings, flash conversion,
 * refunds and donations. Most operations first read the signed-in user id from the user
 * repository. When it is absent they answer an authorization error without calling any API.
 * Successful writes are mirrored into the order history held by the cache manager, so the cached
 * copy follows the server without a refetch. updateOrderHistory stores a fresh history directly,
 * while the later patches go through patchOrderHistory, which needs some history already cached.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.toRequest
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.user.UserRepository
import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.core.cache.CacheManager
import com.belrelia.sdk.core.convert_tickets.models.checking.CheckConversionStatusResponse
import com.belrelia.sdk.core.convert_tickets.models.conversion.ConvertTicketsResponse
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.core.models.AXSOrderHistory
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.core.api.user.tickets.shareETickets as shareEachETicket
import java.util.Date

/**
 * Each dependency is a provider lambda invoked at every use rather than once at construction, so a
 * call sees whatever instance its provider returns at that moment.
 */
class TicketsRepository(
    private val userRepositoryProvider: () -> UserRepository,
    private val cacheManagerProvider: () -> CacheManager,
    private val orderHistoryApiProvider: () -> OrderHistoryApi,
    private val ticketsApiProvider: () -> TicketsApi,
    private val listingApiProvider: () -> ListingApi,
    private val conversionApiProvider: () -> TicketsConversionApi
) {
    @JvmOverloads
    fun updateOrderHistory(
        date: Date? = null,
        statuses: List<AXSTicket.Status>? = null
    ) = AXSCall<AXSOrderHistory, AXSAuthorizationApiError> {
        userRepositoryProvider().profile?.userId?.let { userId ->
            orderHistoryApiProvider().getOrderHistory(userId, date, statuses).also { request ->
                request.response?.let { cacheManagerProvider().orderHistory = it }
            }
        } ?: AXSRequest(null, AXSAuthorizationApiError().with { message = "User ID is not set" }, 0)
    }

    /**
     * Reads only the cache; when it holds no history, the request carries neither response nor
     * error.
     */
    fun getCachedOrderHistory() = AXSCall<AXSOrderHistory, AXSAuthorizationApiError> {
        AXSRequest(cacheManagerProvider().orderHistory, null, 0)
    }

    /**
     * Fetches without filters and, unlike updateOrderHistory, leaves the cache untouched.
     */
    fun getOrderHistory() = AXSCall<AXSOrderHistory, AXSAuthorizationApiError> {
        userRepositoryProvider().profile?.userId?.let { userId ->
            orderHistoryApiProvider().getOrderHistory(userId, null)
        } ?: AXSRequest(null, AXSAuthorizationApiError().with { message = "User ID is not set" }, 0)
    }

    /**
     * Does nothing when no history is cached, and a patcher that answers null also leaves the
     * cache as it was.
     */
    private fun patchOrderHistory(patcher: (AXSOrderHistory) -> AXSOrderHistory?) {
        cacheManagerProvider().orderHistory?.let { patcher(it)?.let { cacheManagerProvider().orderHistory = it } }
    }

    // Used by Refunds / Donations
    internal fun updateCachedOrder(updatedOrder: AXSOrder) = patchOrderHistory { history ->
        history.copy(orders = history.orders.map { if (it.id == updatedOrder.id) updatedOrder else it })
    }

    // Used by revoke / transfer / recall
    private fun updateCachedTickets(
        ticketsToUpdate: List<AXSTicket>,
        order: AXSOrder,
        patcher: (AXSTicket) -> AXSTicket?
    ) {
        // Only the order whose id equals order.id is rebuilt. Within it tickets are matched by id,
        // and because of mapNotNull a patcher answering null removes that ticket from the cached
        // order. Example: cached tickets A, B, C with ticketsToUpdate [B] become A, patcher(B), C.
        patchOrderHistory { history ->
            history.copy(orders = history.orders.map { cachedOrder ->
                if (cachedOrder.id != order.id) {
                    cachedOrder
                } else {
                    cachedOrder.copy(tickets = cachedOrder.tickets.mapNotNull { ticket ->
                        if (ticketsToUpdate.any { it.id == ticket.id }) patcher(ticket) else ticket
                    })
                }
            })
        }
    }

    // Used by listing / retract
    private fun updateCachedTickets(
        filter: (AXSTicket) -> Boolean,
        order: AXSOrder,
        patcher: (AXSTicket) -> AXSTicket?
    ) = updateCachedTickets(
        ticketsToUpdate = order.tickets.filter(filter),
        order = order,
        patcher = patcher
    )

    fun shareETickets(
        tickets: List<AXSTicket>,
        order: AXSOrder,
        recipientFirstName: String,
        recipientLastName: String,
        recipientEmail: String
    ) = AXSCall<Int, AXSAuthorizationApiError> {
        // Shares each ticket with the signed-in user's id and answers the count shared (ShareETickets.kt).
        shareEachETicket(tickets, order, recipientFirstName, recipientLastName, recipientEmail)
    }

    /**
     * Answers the authorization error early through return@AXSCall when no user id is set. Success
     * is judged by a null error, not by a response, and then the cached copy of this one ticket
     * loses its transfer recipient.
     */
    fun revokeETicket(ticket: AXSTicket, order: AXSOrder) = AXSCall<String, AXSAuthorizationApiError> {
        val userId = userRepositoryProvider().profile?.userId
            ?: return@AXSCall AXSRequest(null, AXSAuthorizationApiError().with { message = "User ID is not set" }, 0)
        ticketsApiProvider().revokeETicket(ticket, order, userId).also { request ->
            if (request.error == null) {
                updateCachedTickets(listOf(ticket), order) { it.copy(transferRecipient = null) }
            }
        }
    }

    /**
     * On a null error every given ticket in the cached order records the recipient, so the cache
     * shows them as transferred before the next history refresh.
     */
    fun transferFlashTickets(
        tickets: List<AXSTicket>,
        order: AXSOrder,
        recipient: AXSTransferRecipient
    ) = AXSCall<String, AXSAuthorizationApiError> {
        val userId = userRepositoryProvider().profile?.userId
            ?: return@AXSCall AXSRequest(null, AXSAuthorizationApiError().with { message = "User ID is not set" }, 0)
        ticketsApiProvider().transferFlashTickets(tickets, order, userId, recipient).also { request ->
            if (request.error == null) {
                updateCachedTickets(tickets, order) { it.copy(transferRecipient = recipient) }
            }
        }
    }

    /**
     * Mirrors transferFlashTickets: on a null error the cached tickets drop their recipient, as
     * revokeETicket does for a single e-ticket.
     */
    fun recallFlashTickets(
        tickets: List<AXSTicket>,
        order: AXSOrder
    ) = AXSCall<String, AXSAuthorizationApiError> {
        val userId = userRepositoryProvider().profile?.userId
            ?: return@AXSCall AXSRequest(null, AXSAuthorizationApiError().with { message = "User ID is not set" }, 0)
        ticketsApiProvider().recallFlashTickets(tickets, order, userId).also { request ->
            if (request.error == null) {
                updateCachedTickets(tickets, order) { it.copy(transferRecipient = null) }
            }
        }
    }

    /**
     * The member and mobile ids come from the default flash user. If none is set, the request
     * fails with a flash-user error before the user id is ever checked.
     */
    fun getSellerFees(pricePerTicket: Float, ticketsIds: List<String>, regionId: String) =
        AXSCall<AXSSellerFees, AXSAuthorizationApiError> {
            // Builds the private overload's call, runs it with execute() and converts the outcome
            // with toRequest, so the user-id check happens inside that nested call.
            userRepositoryProvider().defaultFlashUser?.let { flashUser ->
                getSellerFees(
                    ticketsIds = ticketsIds,
                    pricePerTicket = pricePerTicket,
                    memberId = flashUser.memberId,
                    mobileId = flashUser.mobileId,
                    regionId = regionId
                ).execute().toRequest()
            } ?: AXSRequest(null, AXSAuthorizationApiError().with { message = "Flash user is not set" }, 0)
        }

    /**
     * regionId is nullable here, though the public overload always passes a non-null one.
     */
    private fun getSellerFees(
        ticketsIds: List<String>,
        pricePerTicket: Float,
        memberId: Long,
        mobileId: Long,
        regionId: String?
    ) = AXSCall<AXSSellerFees, AXSAuthorizationApiError> {
        userRepositoryProvider().profile?.userId?.let { userId ->
            listingApiProvider().getSellerFees(
                ticketsIds = ticketsIds,
                priceToSellTicket = pricePerTicket,
                memberId = memberId,
                mobileId = mobileId,
                userId = userId,
                regionId = regionId
            )
        } ?: AXSRequest(null, AXSAuthorizationApiError().with { message = "User ID is not set" }, 0)
    }

    /**
     * tickets holds ticket ids and no user id is read here. The cache is patched when a listing
     * comes back in the response rather than on a null error, and each cached ticket whose id is
     * in the list then points at that listing.
     */
    fun listTicketsForSale(
        pricePerTicket: Float,
        order: AXSOrder,
        tickets: List<String>,
        splitFormat: AXSOfferListing.SplitFormat,
        expirationFormat: AXSOfferListing.ExpirationFormat,
        notes: String?
    ) = AXSCall<AXSOfferListing, AXSListingFailedError> {
        listingApiProvider().listTicketsForSale(
            tickets,
            pricePerTicket,
            notes,
            expirationFormat,
            splitFormat,
            order
        ).also { request ->
            request.response?.let { listing ->
                updateCachedTickets({ it.id in tickets }, order) { it.copy(listing = listing) }
            }
        }
    }

    /**
     * Success is read from a null error, since the response type is Unit.
     */
    fun retractListing(
        listing: AXSOfferListing,
        order: AXSOrder
    ) = AXSCall<Unit, AXSAuthorizationApiError> {
        listingApiProvider().retractListing(listing, order).also { request ->
            if (request.error == null) {
                // The filter runs over the tickets of the order passed in, not the cached ones,
                // and the ids it picks are then matched in the cache. Tickets that the caller's
                // order doesn't show as carrying this listing therefore stay listed in the cache.
                updateCachedTickets({ it.listing?.id == listing.id }, order) { it.copy(listing = null) }
            }
        }
    }

    /**
     * The user id and the order's region id go along with the barcodes, and the conversion result
     * is not written to the cache.
     */
    fun convertTicketsToFlash(
        order: AXSOrder,
        tickets: List<AXSTicket>
    ) = AXSCall<ConvertTicketsResponse, AXSAuthorizationApiError> {
        // Tickets without a barcode are silently left out, so an empty list may be sent if none
        // have one. An order without a context id fails as an authorization error, as in
        // convertTicketsToFlashRequest.
        userRepositoryProvider().profile?.userId?.let { userId ->
            conversionApiProvider().convertTickets(
                userId,
                order.contextId ?: return@AXSCall AXSRequest(null, AXSAuthorizationApiError(), 0),
                tickets.mapNotNull { it.barcode },
                order.region.regionId
            )
        } ?: AXSRequest(null, AXSAuthorizationApiError().with { message = "User ID is not set" }, 0)
    }

    /**
     * Unlike the conversion request, no context id is needed. Barcodes are filtered the same way,
     * so tickets without one are not checked.
     */
    fun checkConversionStatus(
        order: AXSOrder,
        tickets: List<AXSTicket>
    ) = AXSCall<CheckConversionStatusResponse, AXSAuthorizationApiError> {
        userRepositoryProvider().profile?.userId?.let { userId ->
            conversionApiProvider().checkConversionStatus(
                userId = userId,
                barcodes = tickets.mapNotNull { it.barcode },
                regionId = order.region.regionId
            )
        } ?: AXSRequest(null, AXSAuthorizationApiError().with { message = "User ID is not set" }, 0)
    }

    fun requestRefund(
        order: AXSOrder
    ) = AXSCall<AXSOrder, AXSAuthorizationApiError> {
        val userId = userRepositoryProvider().profile?.userId
            ?: return@AXSCall AXSRequest(null, AXSAuthorizationApiError().with { message = "User ID is not set" }, 0)
        val request = ticketsApiProvider().requestRefund(order, userId)
        // Success needs both a null error and data equal to true. The order then comes back with
        // its refund status set to Requested, and the same copy replaces the cached order.
        if (request.error == null && request.data == true) {
            AXSRequest(patchRefundedETicket(order, AXSOrder.Refund.Status.Requested), null, 0)
        } else {
            AXSRequest(null, request.error, 0)
        }
    }

    fun requestDonation(
        order: AXSOrder,
        selectionCharityId: String
    ) = AXSCall<AXSOrder, AXSAuthorizationApiError> {
        val userId = userRepositoryProvider().profile?.userId
            ?: return@AXSCall AXSRequest(null, AXSAuthorizationApiError().with { message = "User ID is not set" }, 0)
        val request = ticketsApiProvider().requestDonateRefund(selectionCharityId, order, userId)
        // A donation stamps each ticket's own refund as Donated, rather than the order-level
        // refund that requestRefund changes.
        if (request.error == null && request.data == true) {
            AXSRequest(patchRefundedFlashTicket(order, AXSTicket.Refund.Status.Donated), null, 0)
        } else {
            AXSRequest(null, request.error, 0)
        }
    }

    /**
     * An order without a refund object keeps refund null. The patched copy is returned even when
     * the cache has no history to update.
     */
    internal fun patchRefundedETicket(
        order: AXSOrder,
        status: AXSOrder.Refund.Status
    ) = order.copy(refund = order.refund?.copy(status = status))
        .also(::updateCachedOrder)

    /**
     * Tickets whose refund is null keep it null, and every other ticket gets the same status
     * before the order replaces its cached copy.
     */
    internal fun patchRefundedFlashTicket(
        order: AXSOrder,
        status: AXSTicket.Refund.Status
    ) = order.copy(tickets = order.tickets.map { it.copy(refund = it.refund?.copy(status = status)) })
        .also(::updateCachedOrder)
}
