/*
 * Runs a search screen in three modes: Info when the query is blank, Suggestions while the user
 * types, and Result after a search is submitted. Suggestions come from one call, grouped by
 * category. Results come from three ResultsWrapper instances, one each for events, artists and
 * venues, each paging its own PaginationLiveData. Submitted queries go into the search history.
 * searchQuery and location are shared by every loader, and a location change reruns the search for
 * the current mode.
 */
package com.belrelia.android.ui.content.search

import com.belrelia.android.data.managers.SearchHistoryManager
import com.belrelia.android.data.models.SearchHistory
import com.belrelia.android.data.repositories.LocalDataRepository
import com.belrelia.sdk.api.models.search.AXSSearchByCategoryData
import com.belrelia.sdk.api.models.search.AXSSearchResult
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.AXSSearchCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingArtist
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.models.ticketing.AXSTicketingVenue
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.base.utils.PaginationLiveData
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.usecases.search.SearchArtistsByTerm
import com.belrelia.sdk.usecases.search.SearchEventsByTerm
import com.belrelia.sdk.usecases.search.SearchSuggested
import com.belrelia.sdk.usecases.search.SearchVenuesByTerm

import kotlinx.coroutines.delay

class SearchViewModel(
    private val searchSuggested: SearchSuggested,
    private val searchEventsByTerm: SearchEventsByTerm,
    private val searchArtistsByTerm: SearchArtistsByTerm,
    private val searchVenuesByTerm: SearchVenuesByTerm,
    private val localDataRepository: LocalDataRepository,
    private val searchHistoryManager: SearchHistoryManager
) : BaseViewModel() {

    companion object {
        /**
         * The same page size serves as the request size and as the threshold for deciding whether
         * more pages exist.
         */
        const val ITEMS_PER_PAGE = 20

        private const val ITEMS_PER_SUGGESTION = 3
        private const val PAGES_OFFSET = 1
    }

    enum class Mode { Info, Suggestions, Result }

    data class SearchResultItem(
        var category: AXSSearchCategory,
        var items: List<AXSSearchResult>
    )

    /**
     * Wraps one paged category, with the loader lambda supplied by each searchResults* property
     * below; query and location are read at load time rather than captured.
     */
    inner class ResultsWrapper<T>(private val loader: suspend (query: String, page: Int, pageSize: Int, 
        location: AXSLocation?) -> AXSSearchByCategoryData<T>?) {
        
        val data = PaginationLiveData<T>(mutableListOf())
        val total: Int
            get() = data.totalResults

        fun load() {
            data.load(scope) { state ->
                val pageData = loader(
                    searchQuery,
                    state.pendingPage,
                    ITEMS_PER_PAGE,
                    location.value
                )

                // A missing response clears the more-pages check and passes null on to
                // PaginationLiveData.
                if (pageData == null) {
                    data.hasMorePagesMatcher = null
                    null
                } else {
                    data.totalResults = pageData.total
                    // Only items are counted, not topMatch; for example, pendingPage 0 with 20
                    // items gives 20 >= 20, so more pages are expected, while 15 items would end
                    // paging.
                    val loadedItems = state.data.size + (pageData.items?.size ?: 0)
                    data.hasMorePagesMatcher = { loadedItems >= ((state.pendingPage + 1) * ITEMS_PER_PAGE) }

                    // On the first page, topMatch entries go ahead of the ordinary items; later
                    // pages add items only.
                    if (state.loadedPages == 0) ArrayList<T>().apply {
                        pageData.topMatch?.let { addAll(it) }
                        pageData.items?.let { addAll(it) }
                    } else pageData.items
                }
            }
        }

        fun reset() {
            data.reset()
        }
    }

    // SCREEN MODE

    val location = AppLiveData(localDataRepository.selectedLocation)
    /**
     * The screen starts in Info mode until a query arrives.
     */
    val screenMode = AppLiveData(Mode.Info)

    // SEARCH HISTORY

    val searchHistory = AppLiveData(localDataRepository.searchHistory)
    private fun invalidateSearchHistory() {
        searchHistory.value = localDataRepository.searchHistory
    }

    fun addQueryToHistory() {
        if (!searchQuery.isBlank()) {
            searchHistoryManager.putSearchHistoryItem(searchQuery)
            invalidateSearchHistory()
        }
    }

    fun clearSearchHistory() {
        searchHistoryManager.clearSearchHistory()
        invalidateSearchHistory()
    }

    // SEARCH QUERY

    var searchQuery: String = ""
        /**
         * Set only by the two perform methods; ResultsWrapper.load and the location observer read
         * it later.
         */
        private set

    // MODE: SEARCH SUGGESTIONS

    val searchSuggestions = LoadableLiveData<List<SearchResultItem>>(null)

    fun performSuggestionSearch(query: String) {
        searchQuery = query
        if (query.isBlank()) {
            screenMode.value = Mode.Info
            return
        }

        screenMode.value = Mode.Suggestions
        searchSuggestions.load(scope) {
            // delay for multiple input of characters
            delay(1000)
            // groupBy keeps categories in order of first appearance; for example, 5 events, 2
            // artists and 4 venues become Event(3), Artist(2), and the venues are dropped.
            searchSuggested(SearchSuggested.Request(query)).data?.results?.let { data ->
                data.groupBy { it.category }
                        .map { SearchResultItem(it.key, it.value.take(ITEMS_PER_SUGGESTION)) }
                        .filter {
                            it.category == AXSSearchCategory.Event ||
                            it.category == AXSSearchCategory.Artist
                        }
            }
        }
    }

    // MODE: SEARCH RESULTS

    val searchResultsEvents = ResultsWrapper { query, page, perPage, location ->
        searchEventsByTerm(SearchEventsByTerm.Request(
            query,
            page + PAGES_OFFSET,
            perPage,
            location
        )).data?.results
    }

    val searchResultsArtists = ResultsWrapper { query, page, perPage, location ->
        searchArtistsByTerm(SearchArtistsByTerm.Request(
            query,
            page + PAGES_OFFSET,
            perPage,
            location
        )).data?.results
    }

    val searchResultsVenues = ResultsWrapper { query, page, perPage, location ->
        searchVenuesByTerm(SearchVenuesByTerm.Request(
            query,
            page + PAGES_OFFSET,
            perPage,
            location
        )).data?.results
    }

    /**
     * Lets loadMoreResults and performResultSearch reach a wrapper by category; a category that is
     * not a key is ignored through the safe call.
     */
    val searchResults = mapOf<AXSSearchCategory, ResultsWrapper<out Any>>(
        AXSSearchCategory.Event to searchResultsEvents,
        AXSSearchCategory.Artist to searchResultsArtists,
        AXSSearchCategory.Venue to searchResultsVenues
    )

    fun loadMoreResults(category: AXSSearchCategory) {
        searchResults[category]?.load()
    }

    fun performResultSearch(query: String) {
        searchQuery = query
        // Unlike the suggestion path, a blank submit stores the query but leaves the mode and the
        // results as they were.
        if (query.isBlank()) return

        screenMode.value = Mode.Result
        addQueryToHistory()
        // Each category is reset before loading, so a new query starts paging from its first page
        // instead of adding to the previous results.
        searchResults.forEach {
            it.value.apply {
                reset()
                load()
            }
        }
    }

    // VALUE

    fun invalidateSelectedLocation() {
        localDataRepository.let {
            // The comparison keeps an unchanged location from being written back to location,
            // whose observer would otherwise rerun the active search.
            if (it.selectedLocation != location.value)
                location.value = it.selectedLocation
        }
    }

    var uiFocusSearchOnStartup = true

    init {
        // A location change repeats the current mode's search with the stored query; Info mode has
        // nothing to refresh.
        location.observeLater(this) {
            when (screenMode.value) {
                Mode.Suggestions -> performSuggestionSearch(searchQuery)
                Mode.Result -> performResultSearch(searchQuery)
                else -> { }
            }
        }
    }
}
