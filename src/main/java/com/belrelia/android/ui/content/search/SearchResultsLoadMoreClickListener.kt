/*
 * Asks the view model to load more results for the holder's bound item, and does nothing when no
 * item is bound.
 */
package com.belrelia.android.ui.content.search

import android.view.View

class SearchResultsLoadMoreClickListener(
    private val holder: SearchFragment.SearchResultsHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (holder.itemData != null) {
            holder.fragment.model.loadMoreResults(holder.itemData!!)
        }
    }
}
