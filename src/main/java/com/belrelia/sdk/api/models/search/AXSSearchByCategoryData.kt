package com.belrelia.sdk.api.models.search

/**
 * One page of search results of type [T]: the total count, the top matches and the page's items.
 */
data class AXSSearchByCategoryData<T>(
    val total: Int,
    val topMatch: List<T>?,
    val items: List<T>?,
)
