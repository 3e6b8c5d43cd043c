package com.belrelia.sdk.analytics

/**
 * Drops every error and breadcrumb.
 */
class StubErrorTracker : ErrorTracker {
    override fun trackError(error: Throwable, message: String?) = Unit

    override fun log(message: String, vararg args: Pair<String, String>) = Unit
}
