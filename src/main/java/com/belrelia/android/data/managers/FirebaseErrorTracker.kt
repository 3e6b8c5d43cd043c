package com.belrelia.android.data.managers

import com.belrelia.sdk.analytics.errors.AXSErrorTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports the SDK's non-fatal errors to Crashlytics, with their message logged first.
 */
class FirebaseErrorTracker : AXSErrorTracker {

    override fun trackError(error: Throwable, message: String?) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        message?.let { crashlytics.log(it) }
        crashlytics.recordException(error)
    }
}
