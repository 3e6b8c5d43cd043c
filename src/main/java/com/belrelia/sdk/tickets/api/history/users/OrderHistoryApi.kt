/*
 * Builds authorized GET requests for a user's order history and for purchased orders, and returns
 * them unsent as AXSRequest objects for the caller to run. Both methods resolve a versioned URL
 * through the host resolver and fill a query map. They attach JSON readers for the success body
 * and the error body, then add authorization. Only order-history requests use this class's own
 * HTTP client, whose only limit is an overall call timeout. Purchased-order requests get the
 * current region added to their query instead.
 */
package com.belrelia.sdk.tickets.api.history.users

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.ApiHelper
import com.belrelia.sdk.api.ApiHelper.addBreakCacheParameter
import com.belrelia.sdk.api.ApiHelper.addLogRocketInterceptor
import com.belrelia.sdk.api.ApiHelper.addRequiredParameters
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.auth.api.ApiAuthenticator
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.shared.models.AXSTicket
import com.belrelia.sdk.tickets.models.AXSOrderHistory
import com.belrelia.sdk.tickets.models.PurchasedOrderHistory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal class OrderHistoryApi(
    private val apiDelegate: ApiDelegate,
    private val hostResolver: HostResolver,
    private val apiAuthenticator: ApiAuthenticator,
    private val jsonParser: JsonParser
) {

    companion object {
        private const val API_VERSION = "v1"
        private const val QUERY_CLIENT_ID = "clientId"
        private const val QUERY_REGION = "regionId"
        private const val QUERY_GROUP_BY_EVENT = "groupByEvent"
        private const val QUERY_IGNORE_CACHE = "ignoreCache"
        private const val QUERY_TICKET_STATUSES = "filterByTicketStatus"
        private const val QUERY_DATE_FILTER = "eventEndDate"

        /**
         * Fallback limit in seconds for the whole call, used when the delegate's order-history
         * timeout is null, zero or negative.
         */
        private const val TIMEOUT_ORDER_HISTORY = 120L
        /**
         * Shared by every instance and call, and SimpleDateFormat is not thread-safe, so each use
         * below locks on it.
         */
        private val dateFilterFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    // Define a custom client with longer read timeout
    private val client = ApiHelper.getClient(apiDelegate)
        .newBuilder()
        .connectTimeout(0, TimeUnit.SECONDS)
        .writeTimeout(0, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.SECONDS)
        // use the configured timeout if positive, otherwise the default one
        .callTimeout(
            apiDelegate.orderHistoryTimeout?.takeIf { it > 0L } ?: TIMEOUT_ORDER_HISTORY,
            TimeUnit.SECONDS
        )
        .build()

    /**
     * Returns the request without sending it. ignoreCache is sent to the server as a query value,
     * while forceRefresh only decides whether the break-cache parameter is added after
     * authorization. A null dateFilter or statuses leaves that query key out entirely.
     */
    suspend fun getOrderHistory(
        userId: String,
        dateFilter: Date? = null,
        statuses: List<AXSTicket.Status>? = null,
        ignoreCache: Boolean,
        groupByEvent: Boolean,
        forceRefresh: Boolean
    ): AXSRequest<AXSOrderHistory, AXSAuthorizationApiError> {
        val url = hostResolver.buildUrl(
            "users/$userId/order/history",
            API_VERSION
        )
        val query = hashMapOf<String, String>()

        query[QUERY_CLIENT_ID] = apiDelegate.shortClientId.toString()
        query[QUERY_GROUP_BY_EVENT] = groupByEvent.toString()
        query[QUERY_IGNORE_CACHE] = ignoreCache.toString()
        // Statuses are sent as their numeric codes in one comma-separated value, so a list whose
        // codes are 1 and 3 becomes "1,3".
        statuses?.let { statusList ->
            query[QUERY_TICKET_STATUSES] = statusList.joinToString(",") { it.code.toString() }
        }
        dateFilter?.let {
            // Formats to year-month-day in the JVM default time zone, so the time of day is
            // dropped. The lock keeps concurrent callers from sharing the formatter at the same
            // moment.
            query[QUERY_DATE_FILTER] = synchronized(dateFilterFormat) { dateFilterFormat.format(it) }
        }

        // Before the required parameters are added, the class's long-timeout client replaces the
        // request's own client.
        val request = AXSRequest<AXSOrderHistory, AXSAuthorizationApiError>(
            url.url,
            AXSRequest.Method.GET,
            query = query,
            reader = { inputStream ->
                jsonParser.parseJson(
                    inputStream,
                    AXSOrderHistory::class
                )
            },
            errorReader = { body, statusCode ->
                jsonParser.parseError(
                    body.byteInputStream(),
                    statusCode,
                    AXSAuthorizationApiError::class
                )
            },
        ).apply { client = this@OrderHistoryApi.client }.addRequiredParameters(apiDelegate)

        apiAuthenticator.addAuthorization(request)
        if (forceRefresh) {
            request.addBreakCacheParameter()
        }

        return request
    }

    /**
     * Uses a fixed set of flags: reservations, unpaid orders, cancelled orders and resale history
     * are excluded, and external orders are included. The custom client above is not assigned
     * here, so this request keeps whatever client AXSRequest has.
     */
    suspend fun getPurchasedOrders(): AXSRequest<PurchasedOrderHistory, AXSAuthorizationApiError> {
        val url = hostResolver.buildUrl("Orders", API_VERSION)

        val query = hashMapOf(
            "ContextId" to "0",
            "showReservationsAsOrders" to false.toString(),
            "includeExternalOrders" to true.toString(),
            "showUnpaidOrders" to false.toString(),
            "showCancelledOrders" to false.toString(),
            "includeResaleHistory" to false.toString(),
        )

        // The region id is read once, when the request is built.
        val request = AXSRequest<PurchasedOrderHistory, AXSAuthorizationApiError>(
            url = url.url,
            method = AXSRequest.Method.GET,
            query = query,
            reader = { inputStream ->
                jsonParser.parseJson(
                    inputStream,
                    PurchasedOrderHistory::class,
                )
            },
            errorReader = { body, statusCode ->
                jsonParser.parseError(
                    body.byteInputStream(),
                    statusCode,
                    AXSAuthorizationApiError::class,
                )
            }
        ).addRegion().addLogRocketInterceptor(apiDelegate)

        apiAuthenticator.addAuthorization(request)

        return request
    }

    /**
     * Puts the current region id under the regionId key, replacing any value already there, and
     * returns the same request so calls can be chained.
     */
    private fun <T, E> AXSRequest<T, E>.addRegion(): AXSRequest<T, E> {
        apply {
            query.put(QUERY_REGION, AXSRegionData.current.regionId)
        }
        return this
    }
}
