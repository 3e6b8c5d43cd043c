package com.belrelia.sdk.api

import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import okhttp3.Interceptor
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The plugins' API settings: the client's credentials, ids and tokens as the host gives them to the
 * SDK's API layer (its AxsApiDelegate, which the host starts in its Koin context with the SDK's
 * modules). No LogRocket interceptor is configured; a blocked address is logged.
 */
internal class CoreApiDelegate : ApiDelegate, KoinComponent {
    private val core: AxsApiDelegate get() = get()

    override val clientId: String get() = core.clientId
    override val clientSecret: String get() = core.clientSecret
    override val shortClientId: Int get() = core.shortClientId
    override val axsAppId: String get() = core.appId
    override val sdkToken: String get() = core.sdkToken
    override val identityToken: String get() = core.identityToken
    override val version: String get() = core.version
    override val orderHistoryTimeout: Long get() = core.orderHistoryTimeout
    override val logRocketInterceptor: Interceptor? = null

    override fun notifyIpBlocked(url: String) {
        android.util.Log.w("CoreApiDelegate", "IP blocked: $url")
    }
}
