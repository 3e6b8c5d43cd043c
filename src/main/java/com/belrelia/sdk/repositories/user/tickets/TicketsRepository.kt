/*
 * Declares the internal contract for ticket and order operations: order history, recalling and
 * transferring flash tickets, sharing and revoking e-tickets, conversion to flash, refunds,
 * donations, wallet passes and resale listings. Most methods return an AXSCall typed by result and
 * error, so callers get a call object rather than an immediate result. Transfer and share report
 * AXSOtpError, listing and retraction report AXSListingFailedError, and the other calls report
 * AXSAuthorizationApiError. Order history also has a synchronous cache getter and setter beside
 * the ignoreCache flag on getOrderHistory.
 */
package com.belrelia.sdk.repositories.user.tickets

import com.belrelia.sdk.ui.content.tickets.details.donations.Charity
import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.token.AXSOtpError
import com.belrelia.sdk.api.models.user.tickets.conversion.AXSCheckConversionStatusResponse
import com.belrelia.sdk.api.models.user.tickets.conversion.AXSConvertTicketsResponse
import com.belrelia.sdk.api.models.user.tickets.listing.AXSListingFailedError
import com.belrelia.sdk.api.models.user.tickets.listing.AXSSellerFees
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSOrderHistory
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.models.AXSUserProfile
import java.util.Date

internal interface TicketsRepository {

    /**
     * statuses defaults to null and ignoreCache to false, so a caller may pass only userId and
     * date.
     */
    fun getOrderHistory(userId: String, date: Date?, statuses: List<AXSTicket.Status>? = null, ignoreCache: Boolean = false): AXSCall<AXSOrderHistory, AXSAuthorizationApiError>

    fun recallFlashTickets(userId: String, tickets: List<AXSTicket>, order: AXSOrder): AXSCall<Unit, AXSAuthorizationApiError>

    /**
     * Unlike recall, transfer takes a recipient and an optional otpCookie, and reports
     * AXSOtpError.
     */
    fun transferFlashTickets(userId: String, tickets: List<AXSTicket>, order: AXSOrder, recipient: AXSTransferRecipient, otpCookie: String?): AXSCall<Unit, AXSOtpError>

    /**
     * On success this yields a list of AXSTicket, whereas transfer yields Unit.
     */
    fun shareETickets(userId: String, tickets: List<AXSTicket>, order: AXSOrder, recipientFirstName: String, recipientLastName: String, recipientEmail: String, otpCookie: String?): AXSCall<List<AXSTicket>, AXSOtpError>

    /** Takes a shared e-ticket back (RevokeETicket). */
    fun revokeETicket(accountId: String, ticket: AXSTicket, order: AXSOrder): AXSCall<Unit, AXSAuthorizationApiError>

    /**
     * checkConversionStatus below takes the same user, order and tickets but no contextId.
     */
    fun convertTicketsToFlash(userId: String, contextId: String, order: AXSOrder, tickets: List<AXSTicket>): AXSCall<AXSConvertTicketsResponse, AXSAuthorizationApiError>

    fun checkConversionStatus(userId: String, order: AXSOrder, tickets: List<AXSTicket>): AXSCall<AXSCheckConversionStatusResponse, AXSAuthorizationApiError>

    /**
     * The success value is a Boolean rather than Unit.
     */
    fun requestRefund(userId: String, order: AXSOrder): AXSCall<Boolean, AXSAuthorizationApiError>

    /**
     * Keyed by the whole profile, not a userId, and yields the URI as a String.
     */
    fun getWalletPassUri(profile: AXSUserProfile): AXSCall<String, AXSAuthorizationApiError>

    /**
     * Synchronous and nullable, unlike the AXSCall-based getOrderHistory.
     */
    fun getCachedOrderHistory(): AXSOrderHistory?

    fun savedOrderHistoryIntoCache(orderHistory: AXSOrderHistory?)

    /**
     * The charity is passed as an id String, not as a Charity.
     */
    fun requestDonation(userId: String, order: AXSOrder, selectionCharityId: String): AXSCall<Boolean, AXSAuthorizationApiError>

    /**
     * Ticket ids are Strings here, and price, memberId and mobileId match listTicketsForSale's
     * parameters, with a region added.
     */
    fun getSellerFees(userId: String, ticketsIds: List<String>, pricePerTicket: Float, memberId: Long, mobileId: Long, region: AXSRegionData): AXSCall<AXSSellerFees, AXSAuthorizationApiError>

    /**
     * Takes ticket ids rather than AXSTicket objects and no region; notes may be null.
     */
    fun listTicketsForSale(
        pricePerTicket: Float,
        order: AXSOrder,
        tickets: List<String>,
        splitFormat: AXSOfferListing.SplitFormat,
        expirationFormat: AXSOfferListing.ExpirationFormat,
        userId: String,
        memberId: Long,
        mobileId: Long,
        notes: String?): AXSCall<AXSOfferListing, AXSListingFailedError>

    /**
     * Needs both the listing and its order.
     */
    fun retractListing(userId: String, listing: AXSOfferListing, order: AXSOrder): AXSCall<Unit, AXSListingFailedError>

    /**
     * Returned directly as a String, not through an AXSCall.
     */
    fun getDonationsUrl(): String

    /** The charities that a refund may be donated to (the donate form's). */
    fun getCharities(): AXSCall<List<Charity>, AXSAuthorizationApiError>
}
