/*
 * Builds authorized POST requests, without sending them, for fetching seller fees, creating a
 * listing and retracting one. Each method puts the region id in the query, builds a Unified URL
 * from an endpoint template, a version and the user id, puts a payload object in the body, and
 * pairs a success reader with an error reader. Required parameters and authorization are added
 * last, and the request is returned to the caller.
 */
package com.belrelia.sdk.repositories.impl.user.tickets.listing

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.user.tickets.listing.AXSListingFailedError
import com.belrelia.sdk.api.models.user.tickets.listing.AXSSellerFees
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.token.AuthorizedApi
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStream
import java.io.InputStreamReader

/**
 * API entry point for listing-related endpoints
 */
internal class ListingApi(
    apiDelegate: AxsApiDelegate,
    gson: Gson
) : AuthorizedApi(apiDelegate, gson) {

    companion object {

        private const val API_VERSION = "v2"
        /**
         * Only the seller-fees endpoint uses this version; create and retract use API_VERSION.
         */
        private const val API_SELLER_FEES_VERSION = "v2.1"

        /**
         * Each template has one %s slot, and each method passes userId with it to buildVersionUrl.
         */
        private const val ENDPOINT_LIST_TICKETS = "user/%s/flash/listing/create"
        private const val ENDPOINT_RETRACT_LISTING = "user/%s/flash/listing/retract"
        private const val ENDPOINT_GET_SELLER_FEES = "user/%s/flash/listing/seller/fees"
    }

    /**
     * Quotes the fees for selling the given tickets at a price; unlike listTicketsForSale, the
     * region formats the price instead of Float.toString.
     */
    fun getSellerFees(
        ticketsIds: List<String>,
        pricePerTicket: Float,
        memberId: Long,
        mobileId: Long,
        userId: String,
        region: AXSRegionData
    ): AXSRequest<AXSSellerFees, AXSAuthorizationApiError> {
        val params = hashMapOf<String, String>(QUERY_REGION to region.regionId)
        val endpoint = buildVersionUrl(
            ApiType.Unified,
            ENDPOINT_GET_SELLER_FEES,
            API_SELLER_FEES_VERSION,
            userId
        )

        // The !! throws NullPointerException if formatNumber returns null for this price, so no
        // request is built in that case.
        val payload = GetSellerFeesPayload(
            pricePerTicket = region.formatNumber(pricePerTicket)!!,
            memberId = memberId,
            mobileId = mobileId,
            ticketIds = ticketsIds
        )

        // The reader parses the success stream into AXSSellerFees with Gson; the error reader
        // creates an AXSAuthorizationApiError through its no-argument constructor and lets parse
        // fill it from the raw body text and status code.
        return AXSRequest<AXSSellerFees, AXSAuthorizationApiError>(
            url = endpoint,
            method = AXSRequest.Method.POST,
            query = params,
            body = payload.toJson(),
            reader = { input: InputStream ->
                gson.fromJson(
                    JsonReader(InputStreamReader(input)),
                    AXSSellerFees::class.java
                )
            },
            errorReader = { input: String, statusCode: Int ->
                AXSAuthorizationApiError::class.java.newInstance()
                    .apply { parse(input, statusCode) }
            }
        )
            .addRequiredParameters()
            .addAuthorization()
    }

    /**
     * Creates a listing; the region comes from the order rather than from a separate argument as
     * in getSellerFees.
     */
    fun listTicketsForSale(
        ticketsIds: List<String>,
        pricePerTicket: Float,
        notes: String?,
        expirationFormat: AXSOfferListing.ExpirationFormat,
        splitFormat: AXSOfferListing.SplitFormat,
        memberId: Long,
        mobileId: Long,
        order: AXSOrder,
        userId: String
    ): AXSRequest<AXSOfferListing, AXSListingFailedError> {
        val params = hashMapOf<String, String>(QUERY_REGION to order.region.regionId)
        val endpoint =
            buildVersionUrl(ApiType.Unified, ENDPOINT_LIST_TICKETS, API_VERSION, userId)

        // The price is sent via Float.toString, so 12.5f becomes "12.5" and 20f becomes "20.0";
        // both formats are sent as their getCode integers.
        val payload = ListTicketsPayload(
            pricePerTicket = pricePerTicket.toString(),
            memberId = memberId,
            mobileId = mobileId,
            ticketIds = ticketsIds,
            sellerNotes = notes,
            expirationFormat = expirationFormat.getCode(),
            splitFormat = splitFormat.getCode()
        )

        // Failures here parse into AXSListingFailedError, a different error type from the one the
        // seller-fees call uses.
        return AXSRequest<AXSOfferListing, AXSListingFailedError>(
            url = endpoint,
            method = AXSRequest.Method.POST,
            query = params,
            body = payload.toJson(),
            reader = { input: InputStream ->
                gson.fromJson(
                    JsonReader(InputStreamReader(input)),
                    AXSOfferListing::class.java
                )
            },
            errorReader = { input: String, statusCode: Int ->
                AXSListingFailedError::class.java.newInstance()
                    .apply { parse(input, statusCode) }
            }
        )
            .addRequiredParameters()
            .addAuthorization()
    }

    /**
     * Retracts a listing by its id; the member and mobile ids come from the order.
     */
    fun retractListing(
        listing: AXSOfferListing,
        order: AXSOrder,
        userId: String
    ): AXSRequest<Unit, AXSListingFailedError> {
        val params = hashMapOf<String, String>(QUERY_REGION to order.region.regionId)
        val endpoint =
            buildVersionUrl(ApiType.Unified, ENDPOINT_RETRACT_LISTING, API_VERSION, userId)

        // Each !! throws NullPointerException when the order has no member or mobile id, before
        // any request exists.
        val payload =
            RetractListingPayload(
                listingId = listing.id,
                memberId = order.memberId!!,
                mobileId = order.mobileId!!,
            )

        // The reader ignores the response body and yields Unit, so a success carries no data.
        return AXSRequest<Unit, AXSListingFailedError>(
            url = endpoint,
            method = AXSRequest.Method.POST,
            query = params,
            body = payload.toJson(),
            reader = { Unit },
            errorReader = { input: String, statusCode: Int ->
                AXSListingFailedError::class.java.newInstance()
                    .apply { parse(input, statusCode) }
            }
        )
            .addRequiredParameters()
            .addAuthorization()
    }

}
