/*
 * Declares local app state as read-write properties: launch and rating-prompt counters, first-run
 * flags, a chosen location and two search histories.
 */
package com.belrelia.android.data.repositories

import com.belrelia.android.data.models.SearchHistory
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.ui.base.data.LocationSearchHistory

interface LocalDataRepository {
    var launchNumber: Int
    var ratingModelShowCount: Int
    var requestLocationOnStart: Boolean
    var onboardingShowed: Boolean
    var specialButtonToolTipShowed: Boolean
    /**
     * The location is nullable, so an implementation may hold none.
     */
    var selectedLocation: AXSLocation?
    var searchHistory: SearchHistory
    var locationSearchHistory: LocationSearchHistory
}
