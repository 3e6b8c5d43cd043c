/*
 * Builds, without sending, the authorized GET request for a user's order history. Query parameters
 * are collected first, then ApiHelper adds required parameters, and authorization is attached
 * last. Success bodies parse as AXSOrderHistory and error bodies as AXSAuthorizationApiError.
 */
package com.belrelia.sdk.tickets.api.history.users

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
import okhttp3.OkHttpClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class OrderHistoryApiAccounts(
    private val apiDelegate: ApiDelegate,
    private val hostResolver: HostResolver,
    private val apiAuthenticator: ApiAuthenticator,
    private val jsonParser: JsonParser
) : OrderHistoryApi {

    /**
     * Zero disables the connect, write and read timeouts, so only the call timeout limits the
     * request. It uses orderHistoryTimeout when positive and otherwise 120 seconds; for example, 0
     * or -5 gives 120.
     */
    private val client: OkHttpClient =
        ApiHelper.getClient(apiDelegate).newBuilder()
            .connectTimeout(0, TimeUnit.SECONDS)
            .writeTimeout(0, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .callTimeout(apiDelegate.orderHistoryTimeout.takeIf { it > 0 }
                ?: TIMEOUT_ORDER_HISTORY, TimeUnit.SECONDS)
            .build()

    override fun getOrderHistory(
        userId: String,
        dateFilter: Date?,
        statuses: List<AXSTicket.Status>?,
        ignoreCache: Boolean
    ): AXSRequest<AXSOrderHistory, AXSAuthorizationApiError> {
        val params = hashMapOf(
            QUERY_CLIENT_ID to apiDelegate.shortClientId.toString()
        )

        statuses?.let {
            // Status codes are comma-joined, e.g. codes 1 and 3 give "1,3"; an empty list still
            // sends the parameter with an empty value.
            params[QUERY_TICKET_STATUSES] = it.joinToString(",") { status -> status.code.toString() }
        }

        // SimpleDateFormat is not thread-safe and this companion instance is shared by every
        // caller, so formatting locks on it.
        dateFilter?.let { params[QUERY_DATE_FILTER] = synchronized(dateFilterFormat) { dateFilterFormat.format(it) } }
        if (ignoreCache) {
            params[QUERY_IGNORE_CACHE] = "true"
        }

        val url = hostResolver.buildUrl("users/$userId/order/history", API_VERSION)
        return ApiHelper.addRequiredParameters(
            AXSRequest(
                url.url,
                method = AXSRequest.Method.GET,
                query = params,
                reader = { stream ->
                    jsonParser.parseJson(stream, AXSOrderHistory::class)
                },
                errorReader = { json, httpCode ->
                    jsonParser.parseError(json.byteInputStream(), httpCode, AXSAuthorizationApiError::class)
                },
            ).apply { client = this@OrderHistoryApiAccounts.client }, apiDelegate
        ).also {
            // Authorization is added to the request returned by addRequiredParameters, so it comes
            // after the required parameters.
            apiAuthenticator.addAuthorization(it)
        }
    }

    companion object {
        private const val API_VERSION = "v1"
        private const val QUERY_CLIENT_ID = "clientId"

        /* example: filterByTicketStatus=1,2,3 */
        private const val QUERY_TICKET_STATUSES = "filterByTicketStatus"
        private const val QUERY_DATE_FILTER = "eventEndDate"
        private const val QUERY_IGNORE_CACHE = "ignoreCache"
        /**
         * Formats in the JVM default time zone, so a date near midnight can map to a different day
         * than in UTC.
         */
        private val dateFilterFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        private const val TIMEOUT_ORDER_HISTORY = 120L // 2 minutes in seconds
    }
}
