package com.belrelia.sdk.managers

/**
 * Bound once in AXSModuleBase as the SDK's app id provider.
 */
class AppIdProvider
