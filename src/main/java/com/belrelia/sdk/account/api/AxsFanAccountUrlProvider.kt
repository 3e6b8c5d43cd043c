/*
 * Builds fan account web page URLs. Each public method asks HostResolver for an endpoint URL, then
 * withSkin adds the configured fanAccountSkin through UrlManager, and some methods add further
 * query parameters.
 */
package com.belrelia.sdk.account.api

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.managers.UrlManager
import com.belrelia.sdk.network.AXSUrlInfo

class AxsFanAccountUrlProvider internal constructor(
    private val hostResolver: HostResolver,
    private val sdkConfig: AXSSdk.Config,
    private val urlManager: UrlManager
) {
    fun customUrl(endpoint: String): String {
        return hostResolver.buildUrl(endpoint).withSkin()
    }

    /**
     * The skin is added before tab=payments, because withSkin turns the AXSUrlInfo into the String
     * that withQuery extends.
     */
    fun paymentsUrl(): String {
        return hostResolver.buildUrl("account")
            .withSkin()
            .withQuery("tab", "payments")
    }

    fun wristbandRegistrationUrl(): String {
        return hostResolver.buildUrl("wristbandregistration")
            .withSkin()
    }

    /**
     * Works on the resolved AXSUrlInfo and returns its url with skin set to
     * sdkConfig.fanAccountSkin.
     */
    private fun AXSUrlInfo.withSkin(): String {
        return urlManager.addQueryParameters(
            this.url,
            "skin" to sdkConfig.fanAccountSkin,
        )
    }

    private fun String.withQuery(key: String, value: String): String {
        return urlManager.addQueryParameters(
            this,
            key to value,
        )
    }
}
