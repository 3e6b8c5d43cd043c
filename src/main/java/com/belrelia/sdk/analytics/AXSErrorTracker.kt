package com.belrelia.sdk.analytics

/**
 * Receives non-fatal errors reported by the AXS SDK.
 */
interface AXSErrorTracker {

    /**
     * Called by SDK when a non-fatal error occurs
     * @param error The throwable
     * @param message description of the error event
     */
    fun trackError(error: Throwable, message: String)
}
