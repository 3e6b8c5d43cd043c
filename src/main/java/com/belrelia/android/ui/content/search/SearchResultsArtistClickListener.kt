/*
 * Navigates from search to the artist detail screen using the id of the holder's bound item, and
 * ignores taps on a holder with no item.
 */
package com.belrelia.android.ui.content.search

import android.view.View

class SearchResultsArtistClickListener(
    private val holder: SearchFragment.SearchResultsArtistHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (holder.itemData != null) {
            holder.fragment.rawNavController.navigate(SearchFragmentDirections.actionSearchToArtistDetails(holder.itemData!!.id))
        }
    }
}
