package com.belrelia.sdk.api

import okhttp3.Interceptor

/**
 * What the SDK's APIs need from the host of the SDK: the client's credentials and ids, the tokens
 * to send, and where to report a blocked address.
 */
interface ApiDelegate {
    val clientId: String
    val clientSecret: String
    val shortClientId: Int
    val axsAppId: String
    val sdkToken: String
    val identityToken: String
    val version: String

    /**
     * Seconds an order history call may take; zero or less means the API's own limit.
     */
    val orderHistoryTimeout: Long

    /**
     * Added to every request's client when present.
     */
    val logRocketInterceptor: Interceptor?

    /**
     * Called with the address (without its query) of a request the server refused with an HTML
     * page.
     */
    fun notifyIpBlocked(url: String)
}
