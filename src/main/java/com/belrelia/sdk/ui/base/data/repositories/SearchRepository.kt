/*
 * Wraps the callback-based SearchManager in suspend functions: each method starts one request and
 * resumes the caller through suspendAsync's continuation with what the listener received. search
 * returns the mixed term results unchanged. The three category methods bundle items, top results
 * and total count into a SearchByCategoryResultItem and shift the caller's page by PAGES_OFFSET.
 * Any failure reaches the continuation as null, and its Throwable is discarded.
 */
package com.belrelia.sdk.ui.base.data.repositories

import com.belrelia.sdk.core.event.models.Event
import com.belrelia.sdk.core.events.RequestListener
import com.belrelia.sdk.core.location.models.Location
import com.belrelia.sdk.core.performers.models.Artist
import com.belrelia.sdk.core.search.SearchListener
import com.belrelia.sdk.core.search.SearchManager
import com.belrelia.sdk.core.search.models.SearchResult
import com.belrelia.sdk.core.venues.models.Venue
import com.belrelia.sdk.ui.base.data.SearchByCategoryResultItem
import com.belrelia.sdk.ui.base.utils.suspendAsync

internal class SearchRepository {
    /**
     * One manager is created with the repository and shared by all four methods, so overlapping
     * searches go through the same instance.
     */
    private val manager = SearchManager()

    suspend fun search(query: String, location: Location): List<SearchResult> = suspendAsync { continuation ->
        manager.searchByTerm(query, location, object : RequestListener<List<SearchResult>> {
            override fun onSuccess(searchResult: List<SearchResult>?) {
                continuation(searchResult)
            }

            override fun onFailure(e: Throwable?) {
                continuation(null)
            }
        })
    }

    /**
     * The page is shifted before the request: a caller asking for page 0 with rows 20 makes the
     * manager receive page 1 and rows 20.
     */
    suspend fun searchEvents(query: String, page: Int, rows: Int, location: Location): SearchByCategoryResultItem<Event> =
        suspendAsync { continuation ->
            manager.searchEventsByTerm(query, page + PAGES_OFFSET, rows, location, object : SearchListener {
                // topResult is passed through untyped as List<Any>?, and totalResults travels
                // alongside this page's events in one result item.
                override fun onSuccess(events: List<Event>?, topResult: List<Any>?, totalResults: Int) {
                    continuation(SearchByCategoryResultItem(events, topResult, totalResults))
                }

                override fun onFailure(e: Throwable?) {
                    continuation(null)
                }
            })
        }

    suspend fun searchArtists(query: String, page: Int, rows: Int, location: Location): SearchByCategoryResultItem<Artist> =
        suspendAsync { continuation ->
            manager.searchArtistsByTerm(query, page + PAGES_OFFSET, rows, location, object : SearchListener {
                override fun onSuccess(artists: List<Artist>?, topResult: List<Any>?, totalResults: Int) {
                    continuation(SearchByCategoryResultItem(artists, topResult, totalResults))
                }

                override fun onFailure(e: Throwable?) {
                    continuation(null)
                }
            })
        }

    suspend fun searchVenues(query: String, page: Int, rows: Int, location: Location): SearchByCategoryResultItem<Venue> =
        suspendAsync { continuation ->
            manager.searchVenuesByTerm(query, page + PAGES_OFFSET, rows, location, object : SearchListener {
                override fun onSuccess(venues: List<Venue>?, topResult: List<Any>?, totalResults: Int) {
                    continuation(SearchByCategoryResultItem(venues, topResult, totalResults))
                }

                override fun onFailure(e: Throwable?) {
                    continuation(null)
                }
            })
        }

    companion object {
        /**
         * This value is added to every category page number, so the page index callers use is one
         * lower than the one the manager receives.
         */
        const val PAGES_OFFSET = 1
    }
}
