/*
 * Replays a search-history row when it is tapped: it fills the fragment's query, switches the
 * results category to events and asks the view model to run that query, but only when the holder
 * has a bound item.
 */
package com.belrelia.android.ui.content.search

import android.view.View
import com.belrelia.sdk.models.AXSSearchCategory

class SearchHistoryItemClickListener(
    private val holder: SearchFragment.SearchHistoryViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (holder.itemData != null) {
            holder.fragment.setupSearchQuery(holder.itemData!!.query)
            holder.fragment.setSearchResultsCategory(AXSSearchCategory.Event)
            holder.fragment.model.performResultSearch(holder.itemData!!.query)
        }
    }
}
