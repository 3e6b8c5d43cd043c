/*
 * Binds one artist suggestion row by showing the result's title. A tap on the row logs an
 * analytics event, adds the current query to history, and then opens that artist's details.
 * Everything it needs is reached through the holder's fragment.
 */
package com.belrelia.android.ui.content.search

import com.belrelia.android.databinding.ListItemSearchArtistBinding
import com.belrelia.sdk.api.models.search.AXSSearchResult
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder

class SearchArtistSuggestionBinder(
        private val holder: SearchFragment.SearchSuggestionHolder
) : Function2<SimpleViewHolder<AXSSearchResult>, AXSSearchResult, Unit>
{
    override fun invoke(viewHolder: SimpleViewHolder<AXSSearchResult>, item: AXSSearchResult)
    {
        val binding = ListItemSearchArtistBinding.bind(viewHolder.itemView)

        binding.listItemSearchArtistTitle.text = item.title

        viewHolder.itemView.setOnClickListener {
            // When the model has no location value, the geoLocation entry is sent as null.
            holder.fragment.analyticsProvider.trackEventWithValue(
                    "searchSuggestedArtists",
                    mapOf(
                            "artistName" to item.title,
                            "searchKeyword" to holder.fragment.model.searchQuery,
                            "geoLocation" to holder.fragment.model.location.value?.label
                    )
            )
            // The call takes no argument, so the model records its own current query before the
            // screen changes.
            holder.fragment.model.addQueryToHistory()
            holder.fragment.rawNavController.navigate(
                    SearchFragmentDirections.actionSearchToArtistDetails(item.id)
            )
        }
    }
}
