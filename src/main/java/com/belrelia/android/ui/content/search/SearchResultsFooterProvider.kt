/*
 * Builds the loading footer holder for one result category, created through the results holder's
 * fragment and given that category.
 */
package com.belrelia.android.ui.content.search

import android.view.ViewGroup
import com.belrelia.sdk.models.AXSSearchCategory

class SearchResultsFooterProvider(
    private val holder: SearchFragment.SearchResultsHolder,
    private val item: AXSSearchCategory
) : Function1<ViewGroup, SearchFragment.SearchResultsLoadingHolder> {
    override fun invoke(parent: ViewGroup) = holder.fragment.SearchResultsLoadingHolder(parent, item)
}
