/*
 * Opens venue details for a tapped venue result, using the id of the data bound to the holder. A
 * tap does nothing when no data is bound.
 */
package com.belrelia.android.ui.content.search

import android.view.View

class SearchResultsVenueHolderClickListener(
    private val holder: SearchFragment.SearchResultsVenueHolder
) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        holder.itemData?.let {
            holder.fragment.rawNavController.navigate(
                    SearchFragmentDirections.actionSearchToVenueDetails(it.id)
            )
        }
    }
}
