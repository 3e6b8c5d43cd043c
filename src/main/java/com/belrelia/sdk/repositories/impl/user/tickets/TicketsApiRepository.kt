/*
 * Implements the tickets repository by handing each operation to one of five API objects and
 * wrapping the work in an AXSCall typed with that operation's error. Order history is the only
 * state read or written directly here, through the shared cacheManager. Listing and seller-fee
 * work goes to listingApi, history to orderHistoryApi, barcode conversion to ticketsConversionApi,
 * wallet passes to walletApi, and refunds, donations, charities, transfers, sharing and recall to
 * api. shareETickets differs from the others: it builds one call per ticket, runs them and merges
 * their results into a single request.
 */
package com.belrelia.sdk.repositories.impl.user.tickets

import com.belrelia.sdk.ui.content.tickets.details.donations.Charity
import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.token.AXSOtpError
import com.belrelia.sdk.api.models.user.tickets.conversion.AXSCheckConversionStatusResponse
import com.belrelia.sdk.api.models.user.tickets.conversion.AXSConvertTicketsResponse
import com.belrelia.sdk.api.models.user.tickets.listing.AXSListingFailedError
import com.belrelia.sdk.api.models.user.tickets.listing.AXSSellerFees
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSOrderHistory
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.impl.user.tickets.conversion.TicketsConversionApi
import com.belrelia.sdk.repositories.impl.user.tickets.listing.ListingApi
import com.belrelia.sdk.repositories.impl.user.tickets.orderhistory.OrderHistoryApi
import com.belrelia.sdk.repositories.impl.user.tickets.wallet.GoogleWalletApi
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import java.util.Date

/**
 * Only api is internal; the other collaborators stay private, so outside code in the module can
 * reach the core tickets API but not the specialised ones.
 */
internal class TicketsApiRepository(
    internal val api: TicketsApi,
    private val listingApi: ListingApi,
    private val orderHistoryApi: OrderHistoryApi,
    private val ticketsConversionApi: TicketsConversionApi,
    private val walletApi: GoogleWalletApi,
    private val cacheManager: CacheManager,
) : TicketsRepository {
    /**
     * Reads the cached history that savedOrderHistoryIntoCache writes; no network call is made, so
     * this can return null.
     */
    override fun getCachedOrderHistory(): AXSOrderHistory? {
        return cacheManager.orderHistory
    }

    override fun savedOrderHistoryIntoCache(orderHistory: AXSOrderHistory?) {
        cacheManager.orderHistory = orderHistory
    }

    override fun getDonationsUrl(): String {
        return api.donationsUrl
    }

    override fun getWalletPassUri(profile: AXSUserProfile): AXSCall<String, AXSAuthorizationApiError> {
        return AXSCall {
            walletApi.getWalletPassUri(profile = profile)
        }
    }

    /**
     * The date argument is forwarded as dateFilter, and ignoreCache is passed through for
     * orderHistoryApi to act on; this method does not touch cacheManager itself.
     */
    override fun getOrderHistory(
        userId: String,
        date: Date?,
        statuses: List<AXSTicket.Status>?,
        ignoreCache: Boolean
    ): AXSCall<AXSOrderHistory, AXSAuthorizationApiError> {
        return AXSCall {
            orderHistoryApi.getOrderHistory(
                userId = userId,
                dateFilter = date,
                statuses = statuses,
                ignoreCache = ignoreCache
            )
        }
    }

    override fun requestRefund(
        userId: String,
        order: AXSOrder
    ): AXSCall<Boolean, AXSAuthorizationApiError> {
        return AXSCall {
            api.requestRefund(userId = userId, order = order)
        }
    }

    /**
     * selectionCharityId is forwarded as selectedDonateId to api.requestDonateRefund, the same api
     * object that getCharities reads from.
     */
    override fun requestDonation(
        userId: String,
        order: AXSOrder,
        selectionCharityId: String
    ): AXSCall<Boolean, AXSAuthorizationApiError> {
        return AXSCall {
            api.requestDonateRefund(
                userId = userId,
                order = order,
                selectedDonateId = selectionCharityId
            )
        }
    }

    /**
     * Arguments are passed by position in an order that differs from this method's parameters,
     * with userId moved to fifth place; any change to listingApi.getSellerFees must keep this
     * order in step.
     */
    override fun getSellerFees(
        userId: String,
        ticketsIds: List<String>,
        pricePerTicket: Float,
        memberId: Long,
        mobileId: Long,
        region: AXSRegionData
    ): AXSCall<AXSSellerFees, AXSAuthorizationApiError> {
        return AXSCall {
            listingApi.getSellerFees(
                ticketsIds,
                pricePerTicket,
                memberId,
                mobileId,
                userId,
                region
            )
        }
    }

    /**
     * Arguments are again passed by position and reordered: tickets come first, notes third,
     * expirationFormat before splitFormat, and userId last. Swapping the two same-typed memberId
     * and mobileId arguments would still compile.
     */
    override fun listTicketsForSale(
        pricePerTicket: Float,
        order: AXSOrder,
        tickets: List<String>,
        splitFormat: AXSOfferListing.SplitFormat,
        expirationFormat: AXSOfferListing.ExpirationFormat,
        userId: String,
        memberId: Long,
        mobileId: Long,
        notes: String?
    ): AXSCall<AXSOfferListing, AXSListingFailedError> {
        return AXSCall {
            listingApi.listTicketsForSale(
                tickets,
                pricePerTicket,
                notes,
                expirationFormat,
                splitFormat,
                memberId,
                mobileId,
                order,
                userId,
            )
        }
    }

    override fun retractListing(
        userId: String,
        listing: AXSOfferListing,
        order: AXSOrder
    ): AXSCall<Unit, AXSListingFailedError> {
        return AXSCall {
            listingApi.retractListing(userId = userId, order = order, listing = listing)
        }
    }

    /**
     * otpCookie may be null and is forwarded unchanged; failures use AXSOtpError rather than
     * AXSAuthorizationApiError.
     */
    override fun transferFlashTickets(
        userId: String,
        tickets: List<AXSTicket>,
        order: AXSOrder,
        recipient: AXSTransferRecipient,
        otpCookie: String?,
    ): AXSCall<Unit, AXSOtpError> {
        return AXSCall {
            api.transferFlashTickets(
                userId = userId,
                tickets = tickets,
                order = order,
                recipient = recipient,
                otpCookie = otpCookie
            )
        }
    }

    override fun shareETickets(
        userId: String,
        tickets: List<AXSTicket>,
        order: AXSOrder,
        recipientFirstName: String,
        recipientLastName: String,
        recipientEmail: String,
        otpCookie: String?,
    ): AXSCall<List<AXSTicket>, AXSOtpError> {
        return AXSCall {
            // Each ticket is shared by its own call; the first failure, if any, is reported
            // alongside the tickets that were shared successfully.
            val sharingAXSCallsWithTicket = tickets.map { ticket ->
                ticket to AXSCall {
                    api.shareETickets(
                        userId = userId,
                        ticket = ticket,
                        order = order,
                        recipientFirstName = recipientFirstName,
                        recipientLastName = recipientLastName,
                        recipientEmail = recipientEmail,
                        otpCookie = otpCookie
                    )
                }
            }
            // The per-ticket calls run one after another in list order, and every call runs even
            // after an earlier one has failed.
            val sharingResultsWithTicket = sharingAXSCallsWithTicket
                .map { it.first to it.second.execute() }

            // Only the first failure is kept. For example, with three tickets where the second and
            // third fail, the error and response code come from the second ticket and the third
            // failure is dropped.
            val error = sharingResultsWithTicket.firstOrNull { it.second.error != null }?.second
            // A ticket counts as shared when its result has non-null data. takeIf turns an empty
            // list into null, so when nothing was shared, data is null rather than an empty list.
            val sharedTickets =
                sharingResultsWithTicket.filter { it.second.data != null }
                    .map { it.first }
                    .takeIf { it.isNotEmpty() }

            // With an empty tickets list, data and error are both null and responseCode is 0. When
            // some tickets succeed and one fails, data and error are both set.
            AXSRequest(
                data = sharedTickets,
                error = error?.error,
                responseCode = error?.responseCode ?: 0
            )
        }
    }

    /**
     * accountId is forwarded as userId.
     */
    override fun revokeETicket(accountId: String, ticket: AXSTicket, order: AXSOrder): AXSCall<Unit, AXSAuthorizationApiError> {
        return AXSCall { api.revokeETicket(ticket = ticket, order = order, userId = accountId) }
    }

    override fun recallFlashTickets(
        userId: String,
        tickets: List<AXSTicket>,
        order: AXSOrder
    ): AXSCall<Unit, AXSAuthorizationApiError> {
        return AXSCall {
            api.recallFlashTickets(userId = userId, tickets = tickets, order = order)
        }
    }

    override fun checkConversionStatus(
        userId: String,
        order: AXSOrder,
        tickets: List<AXSTicket>
    ): AXSCall<AXSCheckConversionStatusResponse, AXSAuthorizationApiError> {
        return AXSCall {
            // Tickets without a barcode are left out without notice; if none has one, an empty
            // barcode list is still sent. The region comes from the order, not from the tickets.
            val barcodes = tickets.mapNotNull { it.barcode }
            ticketsConversionApi.checkConversionStatus(
                userId,
                barcodes,
                order.region.regionId
            )
        }
    }

    override fun convertTicketsToFlash(
        userId: String,
        contextId: String,
        order: AXSOrder,
        tickets: List<AXSTicket>
    ): AXSCall<AXSConvertTicketsResponse, AXSAuthorizationApiError> {
        return AXSCall {
            // Same barcode filtering and order-region lookup as checkConversionStatus, with
            // contextId passed between userId and the barcodes.
            val barcodes = tickets.mapNotNull { it.barcode }
            ticketsConversionApi.convertTickets(userId, contextId, barcodes, order.region.regionId)
        }
    }

    /**
     * Charity list for donation refunds, fetched through the core api object and not cached here.
     */
    override fun getCharities(): AXSCall<List<Charity>, AXSAuthorizationApiError> = AXSCall { api.getCharities() }
}
