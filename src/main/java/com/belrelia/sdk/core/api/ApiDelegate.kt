/*
 * Supplies the client identity, environment, tokens and host resolver that BaseApi reads when
 * building requests.
 */
package com.belrelia.sdk.core.api

import com.belrelia.sdk.core.base.AXSEnvironment

interface ApiDelegate {

    val clientSecret: String

    val clientId: String
    val shortClientId: Int
    val appId : String

    val env: AXSEnvironment

    val sdkToken: String
    val regionId: String

    fun getUrlProtectionToken(url: String): String?
    val hostResolver: HostResolver
}
