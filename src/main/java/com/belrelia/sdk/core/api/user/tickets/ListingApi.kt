/*
 * Builds authorized requests for the flash-listing flow on a user's tickets: quoting seller fees,
 * creating a listing and retracting one. Each method puts the region in the query and serializes a
 * payload object into the JSON body. It then attaches a reader for the success body and an error
 * reader, and passes the request through addRequiredParameters and addAuthorization before
 * returning it. Success bodies are read with the Gson instance from getGson, which configureGson
 * extends with adapters for fees and listings.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.AxsApiDelegate
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.token.AuthorizedApi
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.core.networking.AXSRequest
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

class ListingApi(apiDelegate: AxsApiDelegate) : AuthorizedApi(apiDelegate) {

    /**
     * Layers two custom deserializers on the parent's configuration, so AXSSellerFees and
     * AXSOfferListing read through getGson use these adapters instead of Gson's default reflective
     * mapping.
     */
    override fun configureGson(builder: GsonBuilder): GsonBuilder {
        return super.configureGson(builder)
                .registerTypeAdapter(AXSSellerFees::class.java, SellerFeesDeserializer())
                .registerTypeAdapter(AXSOfferListing::class.java, FlashListingDeserializer())
    }

    @Suppress("LongParameterList")
    fun getSellerFees(ticketsIds: List<String>, pricePerTicket: Float, memberId: Long, mobileId: Long, userId: String,
                      regionId: String): AXSRequest<AXSSellerFees, AXSAuthorizationApiError> {
        // The region is passed in directly here, whereas listing and retracting take it from the
        // order's region.
        val queryParams = hashMapOf(QUERY_REGION to regionId)
        val payload = GetSellerFeesPayload(pricePerTicket = pricePerTicket, memberId = memberId, mobileId = mobileId,
                ticketIds = ticketsIds)
        // This is the only call that targets the Web2_1 API; the other two use Web2. The method
        // argument sets POST for all three, whatever the factory name.
        val request = AXSRequest.get<AXSSellerFees, AXSAuthorizationApiError>(
                url = buildUrl(ApiType.Web2_1, ENDPOINT_GET_SELLER_FEES, userId),
                method = AXSRequest.Method.POST,
                query = queryParams,
                body = toJson(payload),
                reader = { input -> getGson().fromJson<AXSSellerFees>(JsonReader(InputStreamReader(input)), AXSSellerFees::class.java) },
                errorReader = { input, responseCode -> AXSAuthorizationApiError::class.java.newInstance().apply { parse(input, responseCode) } }
        )
        // Required parameters are added before authorization, and the result of the chain is what
        // the caller receives.
        return request.addRequiredParameters().addAuthorization()
    }

    @Suppress("LongParameterList")
    fun listTicketsForSale(ticketsIds: List<String>, pricePerTicket: Float, notes: String?,
                           expirationFormat: AXSOfferListing.ExpirationFormat, splitFormat: AXSOfferListing.SplitFormat,
                           order: AXSOrder, userId: String): AXSRequest<AXSOfferListing, AXSListingFailedError> {
        val queryParams = hashMapOf(QUERY_REGION to order.region.regionId)
        // The member and mobile ids are forced non-null, so an order lacking either throws a
        // NullPointerException before any request is built. Both formats are sent by their code
        // property rather than their name.
        val payload = ListTicketsPayload(pricePerTicket = pricePerTicket, memberId = order.memberId!!
                , mobileId = order.mobileId!!
                , ticketIds = ticketsIds, sellerNotes = notes
                , expirationFormat = expirationFormat.code, splitFormat = splitFormat.code)
        // Failures parse into AXSListingFailedError rather than AXSAuthorizationApiError, so
        // callers of this method get a listing-specific error type.
        val request = AXSRequest.get<AXSOfferListing, AXSListingFailedError>(
                url = buildUrl(ApiType.Web2, ENDPOINT_LIST_TICKETS, userId),
                method = AXSRequest.Method.POST,
                query = queryParams,
                body = toJson(payload),

                reader = { input -> getGson().fromJson<AXSOfferListing>(JsonReader(InputStreamReader(input)), AXSOfferListing::class.java) },
                errorReader = { input, responseCode -> AXSListingFailedError::class.java.newInstance().apply { parse(input, responseCode) } }
        )
        return request.addRequiredParameters().addAuthorization()
    }

    fun retractListing(listing: AXSOfferListing, order: AXSOrder, userId: String): AXSRequest<Unit, AXSAuthorizationApiError> {
        val queryParams = hashMapOf(QUERY_REGION to order.region.regionId)
        // The listing is identified only by its id, and the same non-null rule on the order's
        // member and mobile ids applies here.
        val payload = RetractListingPayload(listing.id, memberId = order.memberId!!, mobileId = order.mobileId!!)
        val request = AXSRequest.get<Unit, AXSAuthorizationApiError>(
                url = buildUrl(ApiType.Web2, ENDPOINT_RETRACT_LISTING, userId),
                method = AXSRequest.Method.POST,
                query = queryParams,
                body = toJson(payload),
                // the response body is ignored
                parser = { Unit },
                errorReader = { input, responseCode -> AXSAuthorizationApiError::class.java.newInstance().apply { parse(input, responseCode) } }
        )
        return request.addRequiredParameters().addAuthorization()
    }

    companion object {
        /**
         * Each template has one %s slot, and userId is passed to buildUrl with it on every call.
         */
        private const val ENDPOINT_GET_SELLER_FEES = "user/%s/flash/listing/seller/fees"
        private const val ENDPOINT_LIST_TICKETS = "user/%s/flash/listing/create"
        private const val ENDPOINT_RETRACT_LISTING = "user/%s/flash/listing/retract"
    }
}
