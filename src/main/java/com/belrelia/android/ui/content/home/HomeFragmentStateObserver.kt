/*
 * Renders each paging state of the home event list. It chooses between content, error screen and
 * empty-events view, drives the pull-to-refresh spinner, and pushes finished results into the
 * header/footer adapter. The adapter is attached to the list only once a completed state has
 * events.
 */
package com.belrelia.android.ui.content.home

import com.belrelia.sdk.ui.base.utils.PaginationLiveDataState
import com.belrelia.sdk.ui.base.utils.adapters.HeaderFooterRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone

class HomeFragmentStateObserver(val fragment: HomeFragment, val contentAdapter: HeaderFooterRecyclerViewAdapter) :
    (PaginationLiveDataState<HomeViewModel.HomeEventWrapper>) -> Unit
{
    override fun invoke(state: PaginationLiveDataState<HomeViewModel.HomeEventWrapper>)
    {
        // Featured events alone count as content, so the empty view needs both lists empty.
        val noEvents = state.data.isEmpty() && fragment.model.featuredEvents.isEmpty()
        val error = !state.isLoading && state.data.isEmpty() && state.error
        // The spinner shows only for a reset reload over existing rows, so a first load with no
        // rows leaves it off.
        fragment.binding.homeContentGroup.isRefreshing = state.isLoading && state.reset && state.data.isNotEmpty()
        fragment.binding.homeContentGroup.makeVisibleOrGone(!error)
        fragment.binding.homeLoader.loadableScreenErrorGroup.makeVisibleOrGone(error)
        val noMoreEvents = !state.isLoading && noEvents && !state.error && state.hasMorePages.not()
        fragment.binding.homeNoEvents.makeVisibleOrGone(noMoreEvents)
        if (noMoreEvents)
            fragment.setupGlobalHeaderData(fragment.binding.homeNoEventsGlobalHeader)
        if (state.isLoading.not())
        {
            contentAdapter.setData(state.data)
            // The footer appears only below rows, when more pages remain or after an error.
            contentAdapter.setFooterVisible(state.data.isNotEmpty() && (state.hasMorePages || state.error))
            contentAdapter.notifyDataSetChanged()
            if (fragment.binding.homeContentList.adapter != contentAdapter)
            {
                // The error screen's reload button works whether or not events arrived.
                fragment.binding.homeLoader.loadableScreenReloadBtn.setOnClickListener(
                    HomeFragmentReloadClickListener(
                        this
                    )
                )
                // With no events the adapter stays detached, so this block runs again on the next
                // completed state.
                if (!noEvents)
                {
                    fragment.binding.homeContentList.adapter = contentAdapter
                }
                fragment.showSpecialButtonToolTipIfNeeded()
            }
        }
    }
}
