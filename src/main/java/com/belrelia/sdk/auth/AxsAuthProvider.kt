package com.belrelia.sdk.auth

import com.belrelia.sdk.auth.managers.WebLoginManager
import com.belrelia.sdk.auth.models.AXSLoginFlow

/**
 * Tells which sign-in flow the SDK runs: the web sign-in page when web login is on, else its own
 * screens.
 */
class AxsAuthProvider internal constructor(private val webLoginManager: WebLoginManager) {
    val flowType: AXSLoginFlow
        get() = if (webLoginManager.isWebLoginEnabled()) AXSLoginFlow.WebView else AXSLoginFlow.Native
}
