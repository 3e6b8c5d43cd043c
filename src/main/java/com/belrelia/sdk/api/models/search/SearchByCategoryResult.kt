package com.belrelia.sdk.api.models.search

import com.belrelia.sdk.models.AXSArtist
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSVenue

/**
 * One page of a search in one category: only the list of that category is set; [topMatch] holds
 * the top matches of the same type.
 */
data class SearchByCategoryResult(
    val total: Int,
    val topMatch: List<*>?,
    val artists: List<AXSArtist>?,
    val events: List<AXSEvent>?,
    val venues: List<AXSVenue>?,
)
