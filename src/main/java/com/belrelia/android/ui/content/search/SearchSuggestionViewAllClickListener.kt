/*
 * Handles a suggestion section's View All tap. It starts a full result search for the current
 * query, switches the results screen to the section's category after 100 ms, and logs an analytics
 * event for Event or Artist sections.
 */
package com.belrelia.android.ui.content.search

import android.view.View
import com.belrelia.sdk.models.AXSSearchCategory
import kotlin.Exception

class SearchSuggestionViewAllClickListener(
        private val holder: SearchFragment.SearchSuggestionHolder,
        private val item: SearchViewModel.SearchResultItem
) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // Switch the results category shortly after the result search has been started.
        v?.postDelayed({
            // Runs only if the clicked view is non-null; with a null view no category switch is
            // scheduled.
            holder.fragment.setSearchResultsCategory(item.category)
        }, 100)

        // This search starts right away, so it is already running when the delayed category switch
        // happens.
        holder.fragment.model.performResultSearch(holder.fragment.model.searchQuery)

        // Any category other than Event or Artist throws, even though the search has already been
        // started and the switch scheduled.
        when (item.category)
        {
            AXSSearchCategory.Event ->
            {
                holder.fragment.analyticsProvider.trackEventWithValue(
                        "searchSuggestedEventsViewAll",
                        mapOf("searchKeyword" to holder.fragment.model.searchQuery,
                                "geoLocation" to holder.fragment.model.location.value?.label)
                )
            }
            AXSSearchCategory.Artist ->
            {
                holder.fragment.analyticsProvider.trackEventWithValue(
                        "searchSuggestedArtistsViewAll",
                        mapOf("searchKeyword" to holder.fragment.model.searchQuery,
                                "geoLocation" to holder.fragment.model.location.value?.label)
                )
            }
            else -> throw Exception("Unsupported category type")
        }
    }
}
