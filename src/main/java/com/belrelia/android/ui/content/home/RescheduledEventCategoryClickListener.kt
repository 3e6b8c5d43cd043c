/*
 * Handles a tap on a rescheduled-event category: it logs the category's display title and
 * location, then opens the rescheduled events list for that category.
 */
package com.belrelia.android.ui.content.home

import android.view.View

class RescheduledEventCategoryClickListener(
    private val holder: HomeFragment.RescheduledEventCategoryViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Nothing happens until the holder has bound data.
        holder.itemData?.let { itemData ->
            val data = holder.fragment.categoriesData[itemData.category]
            // categoriesData must hold an entry for every shown category, because the title lookup
            // throws otherwise.
            holder.fragment.analyticsProvider.trackEventWithValue("homeRescheduledCategoryClick", mapOf(
                "categoryName" to holder.fragment.getString(data!!.title),
                "geoLocation" to holder.fragment.model.location?.label))
            holder.fragment.rawNavController.navigate(
                HomeFragmentDirections.actionHomeToRescheduledEvents(itemData.category))
        }
    }
}
