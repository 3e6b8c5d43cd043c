/*
 * Creates an event result view holder in the given parent as an inner-class instance tied to this
 * fragment.
 */
package com.belrelia.android.ui.content.search

import android.view.ViewGroup

class SearchResultsEventHolderFactory(
    private val fragment: SearchFragment
) : Function1<ViewGroup, SearchFragment.SearchResultsEventHolder> {
    override fun invoke(parent: ViewGroup) = fragment.SearchResultsEventHolder(parent)
}
