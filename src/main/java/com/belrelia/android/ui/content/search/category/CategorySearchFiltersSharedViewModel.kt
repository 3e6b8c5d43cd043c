/*
 * Keeps a pending category filter and a pair of optional calendar days as nullable fields that
 * stay null until a caller assigns them.
 */
package com.belrelia.android.ui.content.search.category

import com.belrelia.android.ui.content.search.Search
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.widgets.ExtCalendarView

class CategorySearchFiltersSharedViewModel : BaseViewModel() {
    var pendingFilter: Search.CategoryFilters? = null
    var pendingTime: Pair<ExtCalendarView.DayData?, ExtCalendarView.DayData?>? = null
}
