package com.belrelia.sdk.auth

import com.belrelia.sdk.auth.api.ApiAuthenticator
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.cache.SDKCacheManager
import com.belrelia.sdk.ui.AxsSdkUIPlugin
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The auth plugin's bindings that the plugins depending on it read: the signed-in user's profile,
 * kept in the SDK's cache (the one that the SDK's sign-in screens store it in), and the
 * authorization of their requests.
 */
internal val auth = module {
    single<CacheManager> { SDKCacheManager(androidContext()) }
    single { ProfileManager(get()) }
    single { ApiAuthenticator(get()) }
}

/**
 * The auth plugin, a dependency of the plugins that call the back end for the signed-in user
 * (AXSForm1099, AXSFanAccount).
 */
class AXSAuth : AxsSdkUIPlugin(auth) {

    /**
     * The plugin's own sign-in graph: its Compose screens (AuthEntryScreen and the graph that names
     * them) are not in the build; the app signs in through the SDK's fragment screens (axs_auth).
     */
    override val entryPoint: AxsNavigationGraph
        get() = error("AXSAuth's sign-in graph is not in the build")
}
