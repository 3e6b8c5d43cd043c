/*
 * Returns true for position 0. It also returns true for the position just before the last when the
 * adapter is a HeaderFooterRecyclerViewAdapter with its footer visible, so an item count of 10
 * matches position 8.
 */
package com.belrelia.android.ui.content.search

import androidx.recyclerview.widget.RecyclerView
import com.belrelia.sdk.ui.base.utils.adapters.HeaderFooterRecyclerViewAdapter

object SearchResultsFooterPredicate : Function3<Int, RecyclerView, RecyclerView.State, Boolean> {
    override fun invoke(
        position: Int,
        parent: RecyclerView,
        state: RecyclerView.State
    ): Boolean {
        return position == 0 || (position == state.itemCount - 2 && ((parent.adapter as? HeaderFooterRecyclerViewAdapter<*, *>)?.footerVisible == true))
    }
}
