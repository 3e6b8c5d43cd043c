/*
 * Handles a tap on a home event item: it logs an analytics event with the event id, venue, page
 * and location, then navigates to that event's detail screen.
 */
package com.belrelia.android.ui.content.home

import android.view.View

class ItemClickListener(
    private val holder: HomeFragment.ItemViewHolder,
) : View.OnClickListener {

  override fun onClick(v: View) {
    // Does nothing while the holder has no bound data.
    holder.itemData?.let { itemData ->
      holder.fragment.analyticsProvider.trackEventWithValue("homeEdpClick", mapOf(
          "portalEventId" to itemData.event.id,
          "venueName" to itemData.event.venueName,
          "page" to itemData.page.toString(),
          "veritixEventId" to "",
          "geoLocation" to holder.fragment.model.location?.label))
      // geoLocation in the logged map is null when the model has no location.
      holder.fragment.rawNavController.navigate(
          HomeFragmentDirections.actionHomeToEventDetails(
              itemData.event.id))
    }
  }
}
