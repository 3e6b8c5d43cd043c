/*
 * Declares a screen-view tracking hook where both the class name and the label may be null.
 */
package com.belrelia.android.data.analytics

interface AnalyticsTracker {
    fun trackScreenView(className: String?, label: String?)
}
