/*
 * Errors go out at error level, with a null message logged as empty; breadcrumbs go out at info
 * level, all under one tag.
 */
package com.belrelia.sdk.analytics.errors

import android.util.Log
import com.belrelia.sdk.analytics.ErrorTracker

/**
 * Writes errors and breadcrumbs to the device log.
 */
class LogErrorTracker : ErrorTracker {
    override fun trackError(error: Throwable, message: String?) {
        Log.e(TAG, message.orEmpty(), error)
    }

    override fun log(message: String, vararg args: Pair<String, String>) {
        // Pairs are joined with ", " after the message and a space, so "sync" with a=1 and b=2
        // logs "sync a=1, b=2".
        Log.i(TAG, args.joinToString(prefix = "$message ") { (key, value) -> "$key=$value" })
    }

    private companion object {
        const val TAG = "AXSErrorTracker"
    }
}
