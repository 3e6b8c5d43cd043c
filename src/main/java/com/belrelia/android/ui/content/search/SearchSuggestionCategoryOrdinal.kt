/*
 * Keys a SearchResultItem by its category's ordinal, so items of one category share a Long key.
 */
package com.belrelia.android.ui.content.search

@Suppress("NOTHING_TO_INLINE")
internal inline val searchSuggestionCategoryOrdinal: (item: SearchViewModel.SearchResultItem) -> Long
	get() = { item -> item.category.ordinal.toLong() }
