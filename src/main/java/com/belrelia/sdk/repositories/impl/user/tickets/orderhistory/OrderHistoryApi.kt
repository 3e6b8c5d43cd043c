/*
 * Builds the authorized GET request for a user's order history and tunes its HTTP client so that
 * one overall call deadline replaces the per-phase timeouts. configureClient builds on the
 * parent's client setup. getOrderHistory turns the optional filters into query parameters and puts
 * the user id into the versioned endpoint. The request parses a success body into AXSOrderHistory
 * with Gson and an error body into AXSAuthorizationApiError. The companion holds one shared date
 * formatter, which is locked around each use because SimpleDateFormat keeps mutable state.
 */
package com.belrelia.sdk.repositories.impl.user.tickets.orderhistory

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSOrderHistory
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.token.AuthorizedApi
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal class OrderHistoryApi(apiDelegate: AxsApiDelegate, gson: Gson) :
    AuthorizedApi(apiDelegate, gson) {

    override fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val clientBuilder = super.configureClient(builder)

        // Client-level timeouts are disabled (0); only the call timeout applies.
        clientBuilder.connectTimeout(0, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(0, TimeUnit.SECONDS)
        clientBuilder.readTimeout(0, TimeUnit.SECONDS)

        // The call timeout covers the whole call; falls back to the default when not positive.
        val callTimeout = apiDelegate.orderHistoryTimeout.takeIf { it > 0 } ?: TIMEOUT_ORDER_HISTORY
        // With an orderHistoryTimeout of 30, the whole call gets 30 seconds; with 0 or -1, it gets
        // TIMEOUT_ORDER_HISTORY, which is 120 seconds.
        clientBuilder.callTimeout(callTimeout, TimeUnit.SECONDS)

        return clientBuilder
    }

    fun getOrderHistory(
        userId: String,
        dateFilter: Date? = null,
        statuses: List<AXSTicket.Status>? = null,
        ignoreCache: Boolean
    ): AXSRequest<AXSOrderHistory, AXSAuthorizationApiError> {
        // Page "1" with rows "999" asks for the whole history in a single page.
        val queryParams = HashMap<String, String>()
        queryParams[QUERY_INCLUDE_TICKETS] = PARAM_OUTBOX
        queryParams[QUERY_CLIENT_ID] = apiDelegate.shortClientId.toString()
        queryParams[QUERY_PAGE] = PARAM_PAGE
        queryParams[QUERY_ROWS] = PARAM_ROWS
        // Statuses are sent by their numeric code, so codes 1 and 3 become "1,3"; an empty list
        // still sets the parameter, to an empty string.
        statuses?.apply {
            queryParams[QUERY_TICKET_STATUSES] =
                this.joinToString(",") { it.code.toString() }
        }
        // The formatter is shared by every instance and thread, so each format call holds its
        // lock; the date goes out as yyyy-MM-dd in the formatter's default time zone.
        dateFilter?.apply {
            queryParams[QUERY_DATE_FILTER] = synchronized(dateFilterFormat) { dateFilterFormat.format(this) }
        }
        // The flag is sent only as "true"; when it is false, the parameter is left out.
        if (ignoreCache) {
            queryParams[QUERY_IGNORE_CACHE] = ignoreCache.toString()
        }

        // The userId is passed for the %s in ENDPOINT_GET_ORDER_HISTORY, and the built request
        // then gets the required parameters and authorization.
        return AXSRequest<AXSOrderHistory, AXSAuthorizationApiError>(
                    url = buildVersionUrl(
                        ApiType.User,
                        ENDPOINT_GET_ORDER_HISTORY,
                        API_VERSION,
                        userId
                    ),
                    method = AXSRequest.Method.GET,
                    query = queryParams,
                    reader = { inputStream ->
                        gson.fromJson<AXSOrderHistory>(
                            JsonReader(
                                InputStreamReader(inputStream)
                            ),
                            AXSOrderHistory::class.java
                        )
                    },
                    errorReader = { errorData, code ->
                        AXSAuthorizationApiError::class.java.newInstance().apply { parse(errorData, code) }
                    }
                ).addRequiredParameters().addAuthorization()
    }

    companion object {
        private val dateFilterFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        private const val ENDPOINT_GET_ORDER_HISTORY: String = "users/%s/order/history"
        private const val API_VERSION = "v3.1"
        private const val TIMEOUT_ORDER_HISTORY: Long = 120L

        private const val QUERY_INCLUDE_TICKETS = "includeTickets"
        private const val QUERY_PAGE = "page"
        private const val PARAM_PAGE = "1"
        private const val QUERY_ROWS = "rows"
        private const val PARAM_ROWS = "999"
        private const val QUERY_DATE_FILTER = "eventEndDate"
        private const val QUERY_TICKET_STATUSES = "filterByTicketStatus"
        private const val QUERY_IGNORE_CACHE = "ignoreCache"
        private const val PARAM_OUTBOX = "outbox"
    }
}
