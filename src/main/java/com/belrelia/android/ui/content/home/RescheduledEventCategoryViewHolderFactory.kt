/*
 * Function object that creates rescheduled-event category view holders for a parent group, each as
 * an inner holder tied to the bound HomeFragment.
 */
package com.belrelia.android.ui.content.home

import android.view.ViewGroup

class RescheduledEventCategoryViewHolderFactory(
    private val fragment: HomeFragment,
) : Function1<ViewGroup, HomeFragment.RescheduledEventCategoryViewHolder> {
    override fun invoke(viewGroup: ViewGroup): HomeFragment.RescheduledEventCategoryViewHolder =
        fragment.RescheduledEventCategoryViewHolder(viewGroup)
}
