package com.belrelia.sdk.analytics.errors

/**
 * Receives non-fatal errors reported by the AXS SDK.
 */
interface AXSErrorTracker {

    /**
     * Called by SDK when a non-fatal error occurs
     * @param error The throwable
     * @param message description of the error event, if any
     */
    fun trackError(error: Throwable, message: String?)
}
