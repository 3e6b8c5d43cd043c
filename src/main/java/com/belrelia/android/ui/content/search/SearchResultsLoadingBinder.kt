/*
 * Binds the loading footer at the end of one category's results list. The bind itself is what
 * requests the next page, so paging is driven by the adapter showing this footer.
 */
package com.belrelia.android.ui.content.search

import com.belrelia.android.R
import com.belrelia.android.databinding.ListItemGlobalLoadingMoreFooterBinding
import com.belrelia.sdk.models.AXSSearchCategory
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder

class SearchFooterLoadingBinder(
        private val fragment: SearchFragment,
        private val category: AXSSearchCategory
) : Function2<SimpleViewHolder<Unit>, Unit, Unit>
{
    /**
     * Each bind of this footer asks the model for more results in this category, so binding it
     * twice requests twice.
     */
    override fun invoke(holder: SimpleViewHolder<Unit>, item: Unit)
    {
        val binding = ListItemGlobalLoadingMoreFooterBinding.bind(holder.itemView)

        // Event, Artist and Venue each get their own label, and any other category leaves the
        // message empty.
        binding.listItemGlobalLoadingMoreFooterMessage.text = when (category)
        {
            AXSSearchCategory.Event -> fragment.getString(R.string.app_loading_more_events_footer_label)
            AXSSearchCategory.Artist -> fragment.getString(R.string.app_loading_more_artists_footer_label)
            AXSSearchCategory.Venue -> fragment.getString(R.string.app_loading_more_venues_footer_label)
            else -> ""
        }

        // Trigger the pagination.
        fragment.model.loadMoreResults(category)
    }
}
