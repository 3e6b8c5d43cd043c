/*
 * Base for API classes, holding an ApiDelegate and a shared Gson used by the JSON and error
 * parsers. A request URL comes from buildUrl or buildVersionUrl via the delegate's host resolver,
 * then addRequiredParameters fills missing query parameters and headers and attaches the lazily
 * built client. The companion keeps a process-wide default delegate set by init.
 */
package com.belrelia.sdk.core.api

import com.belrelia.sdk.core.base.AXSEnvironment
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import okhttp3.OkHttpClient

import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale

abstract class BaseApi<T:ApiDelegate>(val apiDelegate: T, @JvmField val gson: Gson) {
    /**
     * Read from the delegate on each access, so host lookup follows its current env.
     */
    val environment: AXSEnvironment
        get() = apiDelegate.env

    /**
     * Creates T by reflection through its no-argument constructor, so each error type used here
     * needs one, then parse fills it from body and status code.
     */
    inline fun <reified T : AXSApiError> parseError(input: String, code: Int): T {
        val result = T::class.java.newInstance()
        result.parse(input, code)
        return result
    }

    /**
     * Gson gets only T's runtime class, so generic arguments of T are not seen; the String
     * overload below works the same way.
     */
    inline fun <reified T> parseJson(input: InputStream): T {
        val reader = JsonReader(InputStreamReader(input))
        return gson.fromJson(reader, T::class.java)
    }

    fun Any.toJson(): String = gson.toJson(this)

    /** This API's HTTP client settings (timeouts); an API that needs others adds them to [builder]. */
    open fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    /** The client that this API's requests are sent with (see [configureClient]). */
    val client: OkHttpClient by lazy { configureClient(AXSRequest.getClient {}.newBuilder()).build() }
    /** The call form that the APIs use: [value] as JSON. */
    @JvmName("toJsonOf")
    fun toJson(value: Any): String = value.toJson()

    inline fun <reified T> parseJson(input: String): T = gson.fromJson(input, T::class.java)

    /**
     * Default locale with underscores turned into hyphens, e.g. en_US becomes en-US.
     */
    val locale: String
        get() = Locale.getDefault().toString().replace('_', '-')

    /**
     * Leaves a caller-set Content-Type untouched and returns the same request for chaining.
     */
    fun <Data, Error> AXSRequest<Data, Error>.addDefaultContentTypeHeader(): AXSRequest<Data, Error> {
        if (!this.headers.containsKey(HEADER_CONTENT_TYPE)) {
            headers[HEADER_CONTENT_TYPE] = "application/json; charset=UTF-8"
        }
        return this
    }

    /**
     * Each value is added only when missing, so values the caller set first win; e.g. siteId
     * defaults to "1" and shortClientId 42 goes out as clientId "42".
     */
    fun <Data, Error> AXSRequest<Data, Error>.addRequiredParameters(): AXSRequest<Data, Error> {
        if (!query.containsKey(QUERY_ACCESS_TOKEN)) {
            query[QUERY_ACCESS_TOKEN] = apiDelegate.sdkToken
        }
        if (!query.containsKey(QUERY_SITE_ID)) {
            query[QUERY_SITE_ID] = "1"
        }
        if(!query.containsKey(QUERY_CLIENT_ID)) {
            query[QUERY_CLIENT_ID] = apiDelegate.shortClientId.toString()
        }
        if(!query.containsKey(QUERY_APP_ID)) {
            query[QUERY_APP_ID] = apiDelegate.appId
        }
        if(!query.containsKey(QUERY_LOCALE)) {
            query[QUERY_LOCALE] = locale
        }
        addDefaultContentTypeHeader()
        if (!headers.containsKey(HEADER_ACCEPT_CHARSET)) {
            headers[HEADER_ACCEPT_CHARSET] = "UTF-8"
        }
        // The token is derived from the URL as it is now, so the URL must be final before this
        // call; a null token adds no header.
        val token = apiDelegate.getUrlProtectionToken(url)
        if (token != null) {
            headers[HEADER_PROTECTION_TOKEN] = token
        }
        client = this@BaseApi.client
        return this
    }

    /** The call form that the APIs use: [request] with the parameters every call carries. */
    @JvmName("addRequiredParametersTo")
    fun <Data, Error> addRequiredParameters(request: AXSRequest<Data, Error>): AXSRequest<Data, Error> =
        request.addRequiredParameters()

    /**
     * Host and formatted endpoint are joined with nothing between, e.g. endpoint "orders/%s" with
     * "7" gives host + "orders/7".
     */
    fun buildUrl(type: ApiType, endpoint: String, vararg params: Any): String  {
        return apiDelegate.hostResolver.getHost(type, environment) + endpoint.format(*params)
    }

    /**
     * E.g. version "v2", endpoint "users/%d" and 5 give host + "v2/users/5".
     */
    fun buildVersionUrl(type: ApiType, endpoint: String, version: String, vararg params: Any): String {
        return apiDelegate.hostResolver.getHost(type, environment) + version +
                '/' + endpoint.format(*params)
    }

    val QUERY_CLIENT_ID = "clientId"
    val QUERY_APP_ID = "axsAppId"
    val QUERY_LOCALE = "locale"
    val QUERY_REGION = "region"
    val QUERY_ACCESS_TOKEN = "access_token"

    companion object {
        private const val HEADER_PROTECTION_TOKEN = "X-D-Token"
        private const val HEADER_CONTENT_TYPE = "Content-Type"
        private const val HEADER_ACCEPT_CHARSET = "Accept-Charset"
        private const val QUERY_SITE_ID = "siteId"

        /**
         * Reading this before init throws UninitializedPropertyAccessException.
         */
        lateinit var defaultApiDelegate : ApiDelegate

        fun init(apiDelegate: ApiDelegate) {
            defaultApiDelegate = apiDelegate
        }
    }
}
