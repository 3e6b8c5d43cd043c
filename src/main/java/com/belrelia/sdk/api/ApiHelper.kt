package com.belrelia.sdk.api

import com.belrelia.sdk.core.networking.AXSRequest

import java.util.Locale

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * An api helper for the SDK
 */
@InternalAxsApi
public object ApiHelper {

    private const val QUERY_CLIENT_ID = "clientId"
    private const val QUERY_ACCESS_TOKEN = "access_token"
    private const val QUERY_SITE_ID = "siteId"
    private const val QUERY_APP_ID = "axsAppId"
    private const val QUERY_LOCALE = "locale"
    private const val QUERY_BREAK_CACHE = "bc"

    private const val HEADER_CONTENT_TYPE = "Content-Type"
    private const val HEADER_ACCEPT_CHARSET = "Accept-Charset"

    /**
     * Every call through this client gets the blocked-IP interceptor, so HTML error pages are
     * reported.
     */
    @InternalAxsApi
    public fun getClient(apiDelegate: ApiDelegate): OkHttpClient = AXSRequest.getClient { addInterceptor(ipBlockedInterceptor(apiDelegate)) }

    /**
     * Adds the content type header to the request exchange if it is not already set
     */
    public fun <Data: Any, Error : Any> AXSRequest<Data, Error>.addDefaultContentTypeHeader(): AXSRequest<Data, Error>
    {
        if (!headers.containsKey(HEADER_CONTENT_TYPE))
            headers[HEADER_CONTENT_TYPE] = "application/json; charset=UTF-8"

        return this
    }

    /**
     * Add the required Query Parameters for each V2 API communication
     *
     * @param sdkDelegate The SDK implementing delegate.
     * @param accessTokenRequired Indicates if the access token is required for the request.
     *
     * @return The request exchange.
     */
    @InternalAxsApi
    public fun <Data: Any, Error : Any> AXSRequest<Data, Error>.addRequiredParameters(
        sdkDelegate: ApiDelegate,
        accessTokenRequired: Boolean = true,
    ): AXSRequest<Data, Error>
    {
        // Each parameter is set only when absent, so values the caller already put in the query
        // are kept.
        if (accessTokenRequired && !query.containsKey(QUERY_ACCESS_TOKEN))
            query[QUERY_ACCESS_TOKEN] = sdkDelegate.sdkToken

        if (!query.containsKey(QUERY_SITE_ID))
            query[QUERY_SITE_ID] = "1"

        if (!query.containsKey(QUERY_CLIENT_ID))
            query[QUERY_CLIENT_ID] = "${sdkDelegate.shortClientId}"

        if (!query.containsKey(QUERY_LOCALE))
            query[QUERY_LOCALE] = getLocale()

        if (!query.containsKey(QUERY_APP_ID))
            query[QUERY_APP_ID] = sdkDelegate.axsAppId

        // The LogRocket interceptor is added before the blocked-IP one, so it wraps it and sees a
        // response after any 499 rewrite.
        addDefaultContentTypeHeader()
        addLogRocketInterceptor(sdkDelegate)
        addIpBlockedHandler(sdkDelegate)

        if (!headers.containsKey(HEADER_ACCEPT_CHARSET))
            headers[HEADER_ACCEPT_CHARSET] = "UTF-8"

        return this
    }

    /**
     * [addRequiredParameters] in the form that takes the request as its first argument.
     */
    @InternalAxsApi
    public fun <Data: Any, Error : Any> addRequiredParameters(request: AXSRequest<Data, Error>, sdkDelegate: ApiDelegate): AXSRequest<Data, Error> =
        request.addRequiredParameters(sdkDelegate)

    /**
     * Appends a cache-breaking parameter to the provided request.
     */
    public fun <Data: Any, Error : Any> AXSRequest<Data, Error>.addBreakCacheParameter(): AXSRequest<Data, Error> {
        // Seconds since epoch with an underscore prefix: 1700000000123 ms gives "_1700000000".
        // Requests in the same second share a value.
        query[QUERY_BREAK_CACHE] = "_${System.currentTimeMillis() / 1000}"
        return this
    }

    private fun <Data: Any, Error : Any> AXSRequest<Data, Error>.addIpBlockedHandler(apiDelegate: ApiDelegate): AXSRequest<Data, Error>
    {
        // OkHttpClient is immutable, so a rebuilt copy replaces the request's client and the old
        // client is left as it was.
        client = client.newBuilder()
            .addInterceptor(ipBlockedInterceptor(apiDelegate))
            .build()

        return this
    }

    public fun <Data: Any, Error : Any> AXSRequest<Data, Error>.addLogRocketInterceptor(apiDelegate: ApiDelegate): AXSRequest<Data, Error>
    {
        // Without an interceptor from the delegate, the client is kept as is.
        apiDelegate.logRocketInterceptor?.let { logRocketInterceptor ->
            client = client.newBuilder()
                .addInterceptor(logRocketInterceptor)
                .build()
        }

        return this
    }

    /**
     * Gets the locale that is currently being used
     */
    public fun getLocale(): String = Locale.getDefault().toString().replace('_','-')

    /**
     * Reports an HTML error page as a blocked IP and replaces the response with a 499 one.
     */
    private fun ipBlockedInterceptor(apiDelegate: ApiDelegate): Interceptor = Interceptor {
        var response = it.proceed(it.request())
        // Only unsuccessful responses whose content type mentions html count as blocked. JSON
        // errors pass through unchanged.
        if (!response.isSuccessful && response.header("content-type")?.contains("html") == true) {
            // The query is stripped so the reported URL carries no access token or other
            // parameters.
            val url = it.request().url.newBuilder().query(null).build().toString()
            apiDelegate.notifyIpBlocked(url)
            // 499 keeps the response unsuccessful and gives callers one code to check. The body
            // and headers are kept.
            response = response.newBuilder().code(499).build()
        }
        response
    }
}
