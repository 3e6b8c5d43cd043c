package com.belrelia.sdk.analytics

import com.belrelia.sdk.analytics.errors.AXSErrorTracker

/**
 * Receives the SDK's non-fatal errors and the breadcrumbs logged before them.
 */
interface ErrorTracker : AXSErrorTracker {
    fun log(message: String, vararg args: Pair<String, String>)
}
