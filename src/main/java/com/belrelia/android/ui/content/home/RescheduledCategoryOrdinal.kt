/*
 * Gives each rescheduled category result a Long key equal to the ordinal of its category enum.
 */
package com.belrelia.android.ui.content.home

object RescheduledCategoryOrdinal : Function1<HomeViewModel.EventCategoryResult, Long> {
    override fun invoke(category: HomeViewModel.EventCategoryResult): Long =
        category.category.ordinal.toLong()
}
