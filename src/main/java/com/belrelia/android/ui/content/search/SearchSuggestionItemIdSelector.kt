/*
 * Returns the holder's item id for any suggestion result, whatever the result is.
 */
package com.belrelia.android.ui.content.search

import com.belrelia.sdk.api.models.search.AXSSearchResult

class SearchSuggestionItemIdSelector(
        private val holder: SearchFragment.SearchSuggestionHolder
) : Function1<AXSSearchResult, Long>
{
    override fun invoke(item: AXSSearchResult) = holder.itemId
}
