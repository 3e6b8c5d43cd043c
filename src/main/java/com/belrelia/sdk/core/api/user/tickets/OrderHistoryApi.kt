/*
 * Builds an authorized GET request for one user's order history and parses the response with Gson.
 * configureGson registers custom deserializers for the order, ticket, event, venue and related
 * types, so a single fromJson call on AXSOrderHistory can route through OrderDeserializer and the
 * others. getOrderHistory assembles the query options and URL, passes the request through
 * addRequiredParameters and then addAuthorization, and finally swaps in a dedicated OkHttp client.
 * That client carries a token authenticator, a refresh-token interceptor and longer timeouts.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.AxsApiDelegate
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.token.AuthorizedApi
import com.belrelia.sdk.core.http.serializers.DateDeserializer
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.core.models.AXSOrderHistory
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.models.AXSVenue
import com.belrelia.sdk.core.networking.AXSRequest
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Rest api implementation of the orders' history endpoint.
 */
internal class OrderHistoryApi(apiDelegate: AxsApiDelegate) : AuthorizedApi(apiDelegate) {

    companion object {

        /**
         * The path contains one format placeholder, and getOrderHistory passes the userId to
         * buildUrl alongside it.
         */
        private const val ENDPOINT_GET_ORDER_HISTORY = "users/%s/order/history"

        private const val QUERY_INCLUDE_TICKETS = "includeTickets"
        private const val QUERY_DATE_FILTER = "eventEndDate"
        private const val QUERY_TICKET_STATUSES = "filterByTicketStatus"
        private const val QUERY_PAGE = "page"
        private const val QUERY_ROWS = "rows"

        private const val PARAM_OUTBOX = "outbox"
        /**
         * Every call asks for page 1 with up to 999 rows, so there is no paging beyond that first
         * page.
         */
        private const val PARAM_PAGE = "1"
        private const val PARAM_ROWS = "999"

        /**
         * Given in seconds. It applies to write and read, and to connect unless the delegate
         * supplies a positive override.
         */
        private const val TIMEOUT_ORDER_HISTORY = 120L


        /**
         * SimpleDateFormat is not thread-safe, so its single shared instance is only used inside a
         * synchronized block.
         */
        private val dateFilterFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }
    /**
     * [OkHttpClient] configured with our [Authenticator] and with a timeout of 120 sec.
     * The connect timeout can be overridden by the delegate.
     */
    private val orderHistoryClient: OkHttpClient = AXSRequest.getClient {
        authenticator(TokenAuthenticator())
        addInterceptor(RefreshTokenInterceptor())
        // Only a positive delegate value is used. For example, 30 gives a 30-second connect
        // timeout, while 0 or -5 fall back to 120.
        val timeout = apiDelegate.orderHistoryTimeout.takeIf { it > 0 } ?: TIMEOUT_ORDER_HISTORY
        connectTimeout(timeout, TimeUnit.SECONDS)
        writeTimeout(TIMEOUT_ORDER_HISTORY, TimeUnit.SECONDS)
        readTimeout(TIMEOUT_ORDER_HISTORY, TimeUnit.SECONDS)
    }

    /**
     * These registrations are what let the resultParser below produce fully parsed nested orders,
     * tickets and events.
     */
    override fun configureGson(builder: GsonBuilder): GsonBuilder {
        val configured = super.configureGson(builder)
                .registerTypeAdapter(Date::class.java, DateDeserializer())
                .registerTypeAdapter(AXSOrderHistory::class.java, OrderHistoryDeserializer())
                .registerTypeAdapter(AXSOrder::class.java, OrderDeserializer())
                .registerTypeAdapter(AXSTicket::class.java, TicketDeserializer())
                .registerTypeAdapter(AXSVenue::class.java, VenueDeserializer())
                .registerTypeAdapter(AXSEvent::class.java, EventDeserializer())
                .registerTypeAdapter(AXSTransferRecipient::class.java, TransferRecipientDeserializer())
                .registerTypeAdapter(AXSOfferListing::class.java, ListingDeserializer())
        return configured
    }
    /**
     * Retrieves the order history for the given user. Requires a token associated to any user.
     *
     * @return [AXSRequest] instance which returns an [AXSOrderHistory] object.
     */
    fun getOrderHistory(userId: String, dateFilter: Date? = null,
                        statuses: List<AXSTicket.Status>? = null): AXSRequest<AXSOrderHistory, AXSAuthorizationApiError> {
        // Statuses are sent as their codes joined by commas. Passing null leaves the filter out,
        // while an empty list sends an empty value.
        val filterStrings = statuses?.map { status -> status.code }
        val options = HashMap<String, String>().apply {
            put(QUERY_INCLUDE_TICKETS, PARAM_OUTBOX)
            put(QUERY_CLIENT_ID, apiDelegate.shortClientId.toString())
            put(QUERY_PAGE, PARAM_PAGE)
            put(QUERY_ROWS, PARAM_ROWS)
            filterStrings?.apply { put(QUERY_TICKET_STATUSES, joinToString(separator = ",")) }
            // The date is formatted as yyyy-MM-dd and sent only when a date is given.
            dateFilter?.apply { put(QUERY_DATE_FILTER, synchronized(dateFilterFormat) { dateFilterFormat.format(this) }) }
        }
        // On error, a new AXSAuthorizationApiError is created reflectively and then parses the
        // body together with the response code.
        return addAuthorization(addRequiredParameters(AXSRequest<AXSOrderHistory, AXSAuthorizationApiError>(
                url = buildUrl(ApiType.User, ENDPOINT_GET_ORDER_HISTORY, userId),
                method = AXSRequest.Method.GET,
                options = options,
                resultParser = { json -> gson.fromJson(JsonReader(InputStreamReader(json)), AXSOrderHistory::class.java) },
                errorReader = { content, responseCode -> AXSAuthorizationApiError::class.java.newInstance().apply { parse(content, responseCode) }}))).apply {
            // Set after the wrapping calls so that this request uses the client with the
            // authenticator and extended timeouts.
            client = orderHistoryClient
        }

    }
}
