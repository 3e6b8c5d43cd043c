/*
 * Builds, but does not send, an authorized GET request for one user's order history on the
 * users/{userId}/order/history path at API version v3.1. The query map is filled with fixed values
 * and then the optional status, date and cache filters. The request then gets ApiHelper's required
 * parameters, followed by the authenticator. Responses are parsed by jsonParser into
 * AXSOrderHistory, or into AXSAuthorizationApiError on error. Every request uses one shared client
 * whose only limit is a total call timeout.
 */
package com.belrelia.sdk.tickets.api.history.dotcom

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.ApiHelper
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.auth.api.ApiAuthenticator
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.shared.models.AXSTicket
import com.belrelia.sdk.tickets.api.history.OrderHistoryApi
import com.belrelia.sdk.tickets.models.AXSOrderHistory

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class OrderHistoryApiDotcom(
    private val apiDelegate: ApiDelegate,
    private val hostResolver: HostResolver,
    private val apiAuthenticator: ApiAuthenticator,
    private val jsonParser: JsonParser
) : OrderHistoryApi {

    /**
     * A zero value disables the connect, write and read timeouts in OkHttp, so only the call
     * timeout bounds a request. It is orderHistoryTimeout when that is positive, otherwise 120
     * seconds, so null, 0 or -5 all give 120.
     */
    private val client = ApiHelper.getClient(apiDelegate)
        .newBuilder()
        .connectTimeout(0L, TimeUnit.SECONDS)
        .writeTimeout(0L, TimeUnit.SECONDS)
        .readTimeout(0L, TimeUnit.SECONDS)
        .callTimeout(apiDelegate.orderHistoryTimeout?.takeIf { it > 0 } ?: TIMEOUT_ORDER_HISTORY, TimeUnit.SECONDS)
        .build()

    override fun getOrderHistory(
        userId: String,
        dateFilter: Date?,
        statuses: List<AXSTicket.Status>?,
        ignoreCache: Boolean
    ): AXSRequest<AXSOrderHistory, AXSAuthorizationApiError> {
        val queryParams: MutableMap<String, String> = HashMap()
        queryParams[QUERY_INCLUDE_TICKETS] = PARAM_OUTBOX
        queryParams[QUERY_CLIENT_ID] = apiDelegate.shortClientId.toString()
        // Always asks for page 1 with 999 rows, and no other page is requested here.
        queryParams[QUERY_PAGE] = PARAM_PAGE
        queryParams[QUERY_ROWS] = PARAM_ROWS

        statuses?.let {
            // A null list omits the filter, but an empty list still sends it with an empty value;
            // codes 1 and 3 become "1,3".
            queryParams[QUERY_TICKET_STATUSES] = it.joinToString(",") { it.code.toString() }
        }

        dateFilter?.let {
            // The formatter is one shared SimpleDateFormat, which keeps state while formatting, so
            // access to it is serialized; only the year-month-day part is sent.
            queryParams[QUERY_DATE_FILTER] = synchronized(dateFilterFormat) { dateFilterFormat.format(it) }
        }
        // The flag is only ever sent as "true", and false leaves it out.
        if (ignoreCache) {
            queryParams[QUERY_IGNORE_CACHE] = ignoreCache.toString()
        }

        val request = ApiHelper.addRequiredParameters(
            AXSRequest(
                url = hostResolver.buildUrl("users/$userId/order/history",
                    API_VERSION
                ).url,
                method = AXSRequest.Method.GET,
                query = queryParams,
                reader = {
                    jsonParser.parseJson(
                        it,
                        AXSOrderHistory::class) },
                errorReader = { input, code -> jsonParser.parseError(input.byteInputStream(), code, AXSAuthorizationApiError::class) },
            ).apply { client = this@OrderHistoryApiDotcom.client },
            apiDelegate
        )
        apiAuthenticator.addAuthorization(request)
        return request
    }

    companion object {

        // Timeout in seconds
        private const val TIMEOUT_ORDER_HISTORY = 120L

        private const val API_VERSION = "v3.1"

        private const val QUERY_TICKET_STATUSES = "filterByTicketStatus"
        private const val QUERY_CLIENT_ID = "clientId"
        private const val QUERY_INCLUDE_TICKETS = "includeTickets"
        private const val QUERY_DATE_FILTER = "eventEndDate"
        private const val QUERY_IGNORE_CACHE = "ignoreCache"
        private const val QUERY_PAGE = "page"
        private const val QUERY_ROWS = "rows"

        private const val PARAM_OUTBOX = "outbox"
        private const val PARAM_PAGE = "1"
        private const val PARAM_ROWS = "999"

        private val dateFilterFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }
}
