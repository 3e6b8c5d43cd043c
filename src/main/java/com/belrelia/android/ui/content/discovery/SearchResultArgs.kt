/*
 * Holds the optional criteria for a search (free-text query, event category, location and date
 * filter), each defaulting to null so callers set only what they use.
 */
package com.belrelia.android.ui.content.discovery

import com.belrelia.android.ui.content.search.landing.DateFilter
import com.belrelia.sdk.shared.models.AXSEventCategory
import com.belrelia.sdk.shared.models.AXSLocation

data class SearchResultArgs(

    val query: String? = null,

    val category: AXSEventCategory? = null,

    val location: AXSLocation? = null,

    val dateFilter: DateFilter? = null,
)
