/*
 * Creates a venue result view holder in the given parent as an inner-class instance tied to this
 * fragment.
 */
package com.belrelia.android.ui.content.search

import android.view.ViewGroup

class SearchResultsVenueHolderFactory(
    private val fragment: SearchFragment
) : Function1<ViewGroup, SearchFragment.SearchResultsVenueHolder> {
    override fun invoke(parent: ViewGroup) = fragment.SearchResultsVenueHolder(parent)
}
