/*
 * Orders event category results by the rank that the fragment's getOrder gives each category,
 * reaching the fragment through the header holder.
 */
package com.belrelia.android.ui.content.home

class HeaderCategoryOrderComparator(
    private val holder: HomeFragment.HeaderHolder,
) : Comparator<HomeViewModel.EventCategoryResult> {
    override fun compare(
        category1: HomeViewModel.EventCategoryResult,
        category2: HomeViewModel.EventCategoryResult,
    ): Int {
        val order1 = holder.fragment.getOrder(category1.category)
        val order2 = holder.fragment.getOrder(category2.category)
        // Sorts in ascending order: orders 1 and 3 give a negative result, so the first category
        // sorts first.
        return compareValues(order1, order2)
    }
}
