/*
 * Syncs one results page with its wrapper's current state. When there is no data, exactly one view
 * is shown: the spinner while loading, the error group after a failure, or the no-results group
 * otherwise. When data is present, only the list is shown. Refreshes the adapter only after
 * loading ends.
 */
package com.belrelia.android.ui.content.search

import com.belrelia.sdk.ui.base.utils.adapters.HeaderFooterRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone

class SearchResultsPageStateUpdater<T>(
    private val holder: SearchFragment.SearchResultsHolder,
    private val wrapper: SearchViewModel.ResultsWrapper<T>,
    private val adapter: HeaderFooterRecyclerViewAdapter<T, *>
) : Function0<Unit> {
    override fun invoke() {
        // The wrapper's data must already hold a value, and a null value throws here.
        val value = wrapper.data.value!!

        holder.binding.listItemSearchResultsPageLoader.loadableScreenProgress.makeVisibleOrGone(
            value.isLoading && value.data.isEmpty()
        )
        holder.binding.listItemSearchResultsPageLoader.loadableScreenErrorGroup.makeVisibleOrGone(
            !value.isLoading && value.data.isEmpty() && value.error
        )
        holder.binding.listItemSearchResultsPageNoResultsGroup.makeVisibleOrGone(
            !value.isLoading && value.data.isEmpty() && !value.error
        )
        holder.binding.listItemSearchResultsPageList.makeVisibleOrGone(
            value.data.isNotEmpty()
        )

        // The adapter's rows and load-more footer change only once loading ends, so rows already
        // on screen stay in place while the next page loads.
        if (!value.isLoading) {
            adapter.footerVisible = value.hasMorePages
            adapter.setData(value.data)
            adapter.notifyDataSetChanged()
        }
    }
}
