/*
 * Bundles the search-results settings: the selected sort order, the sort choices, a date filter, a
 * category and distance filter, and a location. Every field has an empty or null default, so the
 * no-argument constructor gives an unset state.
 */
package com.belrelia.android.ui.content.search.results

import com.belrelia.android.ui.content.search.landing.DateFilter
import com.belrelia.sdk.shared.models.AXSDistance
import com.belrelia.sdk.shared.models.AXSEventCategory
import com.belrelia.sdk.shared.models.AXSLocation
import com.belrelia.sdk.shared.models.discovery.AXSSortOrder

/**
 * Nothing here checks that sortOrder appears in sortOptions.
 */
data class SearchOptions(
    val sortOrder: AXSSortOrder? = null,
    val dateFilter: DateFilter? = null,
    val sortOptions: List<AXSSortOrder> = emptyList(),
    val filter: Filter = Filter(),
    val location: AXSLocation? = null,
) {
    /**
     * By default the filter has no categories and no maximum distance.
     */
    data class Filter(
        val categories: List<AXSEventCategory> = emptyList(),
        val maxDistance: AXSDistance? = null,
    )
}
