/*
 * Gives a function that reads a SearchHistoryItem's id as its Long key.
 */
package com.belrelia.android.ui.content.search

import com.belrelia.android.data.models.SearchHistoryItem

@Suppress("NOTHING_TO_INLINE")
internal inline val searchHistoryItemIdProperty: (item: SearchHistoryItem) -> Long
	get() = SearchHistoryItem::id
