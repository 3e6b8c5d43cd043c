/*
 * Creates an artist result view holder in the given parent as an inner-class instance tied to this
 * fragment.
 */
package com.belrelia.android.ui.content.search

import android.view.ViewGroup

class SearchResultsArtistHolderFactory(
    private val fragment: SearchFragment
) : Function1<ViewGroup, SearchFragment.SearchResultsArtistHolder> {
    override fun invoke(parent: ViewGroup) = fragment.SearchResultsArtistHolder(parent)
}
