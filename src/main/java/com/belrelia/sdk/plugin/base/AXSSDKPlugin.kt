package com.belrelia.sdk.plugin.base

import org.koin.core.module.Module

/**
 * A plugin of the older AXSSDK layer: the Koin modules that it adds to the SDK's context.
 */
interface AXSSDKPlugin {
    val modules: List<Module>
}
