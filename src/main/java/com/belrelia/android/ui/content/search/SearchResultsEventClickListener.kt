/*
 * Sends an analytics event that describes the tapped event result and then navigates to that
 * event's detail screen, so tracking always happens before navigation.
 */
package com.belrelia.android.ui.content.search

import android.view.View

class SearchResultsEventClickListener(
    private val holder: SearchFragment.SearchResultsEventHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (holder.itemData != null) {
            val evt = holder.itemData
            // Dashes in the ticketing id become colons, and a missing id is sent as an empty
            // string.
            val veritixEventId = evt?.ticketing?.veritixEventId?.replace("-", ":") ?: ""
            // Results are paged in blocks of 20
            val pageNo = ((holder.adapterPosition - 1) / 20) + 1

            holder.fragment.analyticsProvider.trackEventWithValue(
                "searchEventSelection",
                mutableMapOf(
                    "searchKeyword" to holder.fragment.model.searchQuery,
                    "portalEventId" to evt?.id,
                    "eventName" to evt?.title,
                    "page" to pageNo.toString(),
                    "venueName" to evt?.venue?.title,
                    "veritixEventId" to veritixEventId,
                    "geoLocation" to holder.fragment.model.location.value?.label,
                )
            )
            holder.fragment.rawNavController.navigate(SearchFragmentDirections.actionSearchToEventDetails(holder.itemData!!.id))
        }
    }
}
