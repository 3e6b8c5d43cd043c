package com.belrelia.android.data.managers

import com.belrelia.android.data.models.SearchHistory
import com.belrelia.android.data.models.SearchHistoryItem
import com.belrelia.android.data.repositories.LocalDataRepository
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.ui.base.data.LocationSearchHistory
import com.belrelia.sdk.ui.base.data.LocationSearchHistoryItem

class SearchHistoryManager(private val cache: LocalDataRepository) {

    fun putSearchHistoryItem(item: String) {

        // fetch search history items
        val searchHistoryItems = cache.searchHistory

        // calculate item id
        val itemIds = searchHistoryItems.map { it.id }
        // Ids grow by one past the current maximum, starting at 0 when history is empty (ids 0..4
        // give 5), so the newest query always sorts first.
        val itemId = (itemIds.maxOrNull() ?: -1) + 1

        // add item to search history items
        searchHistoryItems.removeAll { it.query == item } // avoid duplicates
        // A repeated query is removed first and re-added with the new id, moving it to the top.
        searchHistoryItems.add(
            SearchHistoryItem(id = itemId, query = item)
        )

        // store search history items limiting the results to 5
        cache.searchHistory = SearchHistory(
            searchHistoryItems.sortedByDescending { i -> i.id }.take(SEARCH_HISTORY_SIZE)
        )
    }

    fun putLocationSearchHistoryItem(location: AXSLocation) {
        // Same scheme as putSearchHistoryItem: a picked location moves to the top, 5 are kept.
        val items = cache.locationSearchHistory
        val itemId = (items.map { it.id }.maxOrNull() ?: -1) + 1
        items.removeAll { it.location == location }
        items.add(LocationSearchHistoryItem(itemId, location))
        cache.locationSearchHistory = LocationSearchHistory().apply {
            addAll(items.sortedByDescending { it.id }.take(SEARCH_HISTORY_SIZE))
        }
    }

    fun clearSearchHistory() {
        cache.searchHistory = SearchHistory()
    }

    companion object {
        private const val SEARCH_HISTORY_SIZE = 5
    }
}
