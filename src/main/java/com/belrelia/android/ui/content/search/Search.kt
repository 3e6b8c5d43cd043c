package com.belrelia.android.ui.content.search

import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import java.util.Date

/**
 * A simple grouping class to hold sharable components within search.
 */
class Search {
    /**
     * Null start or end leaves that side of the date range open.
     */
    data class CategoryFilters(val start: Date?, val end: Date?, val categories: List<AXSTicketingCategory>)
}
