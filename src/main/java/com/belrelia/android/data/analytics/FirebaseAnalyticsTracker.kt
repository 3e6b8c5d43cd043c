/*
 * Each screen view reported through AnalyticsTracker becomes one Firebase screen view event, with
 * the class and label carried as its screen class and screen name parameters.
 */
package com.belrelia.android.data.analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the app's screen views to Firebase Analytics.
 */
class FirebaseAnalyticsTracker(context: Context) : AnalyticsTracker {

    /**
     * Obtained once, when the tracker is built, and used for every later call.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun trackScreenView(className: String?, label: String?) {
        // A null className or label goes into the bundle as a null value rather than being left
        // out.
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(
                FirebaseAnalytics.Param.SCREEN_CLASS to className,
                FirebaseAnalytics.Param.SCREEN_NAME to label
            )
        )
    }
}
