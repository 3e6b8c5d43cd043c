/*
 * Describes a discovery search: paging, a text query, sorting, category and criteria filters,
 * content types, performer and venue IDs, a date window and an optional geographic area. Every
 * field has a default, so callers set only what they filter on.
 */
package com.belrelia.sdk.events.api.search

import com.belrelia.sdk.shared.models.AXSEventCategory
import com.belrelia.sdk.shared.models.discovery.AXSContentType
import com.belrelia.sdk.shared.models.discovery.AXSFilterCriteria
import com.belrelia.sdk.shared.models.discovery.AXSSortDirection
import com.belrelia.sdk.shared.models.discovery.AXSSortOrder

internal data class DiscoveryPayload(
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
    val venueIds: List<String> = emptyList(),
    val dateStart: String? = null,
    val dateEnd: String? = null,
) {
    /**
     * Latitude and longitude are required, but the radius is an optional string.
     */
    data class Geo(
        val lat: Double,
        val lng: Double,
        val radius: String? = null,
    )
}
