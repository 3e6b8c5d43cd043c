package com.belrelia.sdk.api.models.search

/**
 * The suggestions for a search term.
 */
data class SearchResultsResponse(val results: List<AXSSearchResult>)
