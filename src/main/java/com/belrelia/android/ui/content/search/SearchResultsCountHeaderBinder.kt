/*
 * Fills the count header above one category's results with the total that the fragment's view
 * model reports for that category.
 */
package com.belrelia.android.ui.content.search

import com.belrelia.android.R
import com.belrelia.android.databinding.ListItemGlobalResultsCountHeaderBinding
import com.belrelia.sdk.models.AXSSearchCategory
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder

class SearchResultsCountHeaderBinder(
    private val fragment: SearchFragment,
    private val category: AXSSearchCategory
) : Function2<SimpleViewHolder<Unit>, Unit, Unit> {
    override fun invoke(viewHolder: SimpleViewHolder<Unit>, it: Unit) {
        val binding = ListItemGlobalResultsCountHeaderBinding.bind(viewHolder.itemView)

        // A category with no entry in the results map yet shows zero instead of failing, and the
        // number is placed through a format string resource.
        binding.listItemGlobalResultsCount.text = fragment.getString(
            R.string.app_results_count_format,
            fragment.model.searchResults[category]?.total ?: 0
        )
    }
}
