/*
 * Builds the count header holder for one result category, created through the results holder's
 * fragment and given that category.
 */
package com.belrelia.android.ui.content.search

import android.view.ViewGroup
import com.belrelia.sdk.models.AXSSearchCategory

class SearchResultsHeaderProvider(
    private val holder: SearchFragment.SearchResultsHolder,
    private val item: AXSSearchCategory
) : Function1<ViewGroup, SearchFragment.SearchResultsCountHolder> {
    override fun invoke(parent: ViewGroup) = holder.fragment.SearchResultsCountHolder(parent, item)
}
