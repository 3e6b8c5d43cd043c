package com.belrelia.sdk.auth.legacy

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.AXSAuth
import com.belrelia.sdk.auth.legacy.navigation.AuthLegacyNavigation
import com.belrelia.sdk.ui.AxsSdkUIPlugin
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import org.koin.dsl.module

/** The legacy sign-in's own bindings: its screens use the auth plugin's (AXSAuth, a dependency). */
internal val authLegacyModule = module { }

/**
 * The legacy (native) sign-in plugin: its graph starts at the SDK's own log-in screen, which the
 * sign-in activities (AXSAuthBaseActivity) open when web login is off.
 */
class AXSAuthLegacy : AxsSdkUIPlugin(authLegacyModule) {

    override val dependencies: List<AxsSdkUIPlugin>
        get() = listOf(AXSAuth())

    val navigation = AuthLegacyNavigation()

    override val entryPoint: AxsNavigationGraph = navigation
}

val AXSSdk.authLegacy: AXSAuthLegacy
    get() = getPlugin()

@JvmName("authLegacyPlugin")
fun AXSSdk.getAuthLegacy(): AXSAuthLegacy = authLegacy
