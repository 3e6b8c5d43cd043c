package com.belrelia.sdk

import kotlinx.coroutines.CoroutineScope
import org.koin.core.Koin
import org.koin.core.module.Module

/**
 * A part of the SDK that [AXSSdk.init] installs: its Koin [module] is loaded into the SDK's Koin
 * context, together with the modules of its [dependencies], and [init] runs once the context is up.
 */
abstract class AxsSdkPlugin(internal val module: Module) {

    /**
     * Plugins that this plugin needs; [AXSSdk.init] installs them with it, before it.
     */
    open val dependencies: List<com.belrelia.sdk.ui.AxsSdkUIPlugin> = emptyList()

    /**
     * True when the plugin was configured by the app; of two instances of one plugin class, the
     * explicit one is installed.
     */
    open val explicit: Boolean = false

    /**
     * The SDK's Koin context, which holds this plugin's bindings.
     */
    fun koinProvider(): Koin = AXSSdk.getKoin()

    /**
     * Runs once after the SDK's Koin context is started, dependencies first.
     */
    open suspend fun init(scope: CoroutineScope) {
    }
}
