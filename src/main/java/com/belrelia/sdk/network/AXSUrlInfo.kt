package com.belrelia.sdk.network

/**
 * The full URL of a request, as [com.belrelia.sdk.api.HostResolver.buildUrl] builds it.
 */
data class AXSUrlInfo(val url: String)
