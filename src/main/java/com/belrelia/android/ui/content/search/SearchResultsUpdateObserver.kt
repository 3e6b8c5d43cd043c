/*
 * Observes one category's paginated result state. On each change, it refreshes that category's
 * page in the results view pager by sending the fragment's payload instead of a full rebind.
 */
package com.belrelia.android.ui.content.search

import com.belrelia.sdk.models.AXSSearchCategory
import com.belrelia.sdk.ui.base.utils.PaginationLiveDataState
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter

class SearchResultsUpdateObserver(
        private val item: Map.Entry<*, *>,
        private val fragment: SearchFragment,
        private val searchResultsAdapter: SimpleRecyclerViewAdapter<AXSSearchCategory>
) : Function1<PaginationLiveDataState<*>, Unit>
{
    override fun invoke(state: PaginationLiveDataState<*>)
    {
        // The update gets posted to the view pager instead of being applied right away.
        fragment.searchResultsBinding.searchResultsViewPager.post {
            // The position is the index of the entry's key in the fragment's categories. A key not
            // in that list gives -1.
            searchResultsAdapter.notifyItemChanged(
                    fragment.categories.indexOf(
                            item.key
                    ), fragment.payloadUpdate
            )
        }
    }
}
