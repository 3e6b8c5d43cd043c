/*
 * Binds one event suggestion row with its title, description and an optional ticketing-status
 * badge. A tap on the row logs analytics, adds the query to history and opens the event's details.
 * The badge depends only on the status info looked up for the item's ticketing status. If the
 * lookup returns null, the badge view is hidden.
 */
package com.belrelia.android.ui.content.search

import android.content.res.ColorStateList
import com.belrelia.android.databinding.ListItemSearchEventCompactBinding
import com.belrelia.sdk.api.models.search.AXSSearchResult
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisible
import com.belrelia.sdk.ui.data.AXSTicketingStatusUtils

class SearchEventSuggestionBinder(
        private val holder: SearchFragment.SearchSuggestionHolder
) : Function2<SimpleViewHolder<AXSSearchResult>, AXSSearchResult, Unit>
{
    override fun invoke(viewHolder: SimpleViewHolder<AXSSearchResult>, item: AXSSearchResult)
    {
        val binding = ListItemSearchEventCompactBinding.bind(viewHolder.itemView)

        binding.listItemSearchEventCompatTitle.text = item.title

        binding.listItemSearchEventCompatDescription.text = item.description

        // The elvis branch hides the badge when there is no info, so a holder reused for another
        // item does not keep an earlier badge visible.
        AXSTicketingStatusUtils.getInfo(
                holder.fragment.requireContext(),
                item.ticketingStatus
        )?.let {
            // makeVisible's result is the receiver here, so the text color, background tint and
            // short description are all set on the badge view.
            binding.listItemSearchEventStatus.makeVisible().run {
                setTextColor(it.color)
                backgroundTintList = ColorStateList.valueOf(it.color)
                text = it.shortDescription
            }
        } ?: binding.listItemSearchEventStatus.makeGone()

        viewHolder.itemView.setOnClickListener {
            holder.fragment.analyticsProvider.trackEventWithValue(
                    "searchSuggestedEvents",
                    mapOf(
                            "portalEventId" to item.id,
                            "eventName" to item.title,
                            "searchKeyword" to holder.fragment.model.searchQuery,
                            "veritixEventId" to "",
                            "geoLocation" to holder.fragment.model.location.value?.label
                    )
            )
            holder.fragment.model.addQueryToHistory()
            holder.fragment.rawNavController.navigate(
                    SearchFragmentDirections.actionSearchToEventDetails(item.id)
            )
        }
    }
}
