/*
 * Carries the options for a location lookup as one immutable value whose defaults ask for the
 * first page of ten results, ascending, with no filters or search text.
 */
package com.belrelia.sdk.location.api

import com.belrelia.sdk.shared.models.AXSEventCategory
import com.belrelia.sdk.shared.models.discovery.AXSContentType
import com.belrelia.sdk.shared.models.discovery.AXSFilterCriteria
import com.belrelia.sdk.shared.models.discovery.AXSSortDirection
import com.belrelia.sdk.shared.models.discovery.AXSSortOrder

/**
 * Every list defaults to empty except types, which defaults to null, so unset and empty stay
 * distinct; copy() derives variants.
 */
data class GetLocationsPayload(
    val geo: Geo? = null,
    val page: Int = 1,
    val results: Int = 10,
    val searchQuery: String? = null,
    val sortDirection: AXSSortDirection = AXSSortDirection.Asc,
    val sortOrder: List<AXSSortOrder> = emptyList(),
    val majorCategories: List<AXSEventCategory> = emptyList(),
    val filterCriteria: List<AXSFilterCriteria> = emptyList(),
    val types: List<AXSContentType>? = null,
    val performerIds: List<String> = emptyList(),
    val dateStart: String? = null,
    val dateEnd: String? = null,
) {
    /**
     * Latitude and longitude are required whenever Geo is given, while radius stays an optional
     * string.
     */
    data class Geo(
        val lat: Double,
        val lng: Double,
        val radius: String? = null,
    )
}
