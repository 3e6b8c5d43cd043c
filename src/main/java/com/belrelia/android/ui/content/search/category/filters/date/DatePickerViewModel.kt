/*
 * Holds the selected range as calendar day values, seeded from the incoming dates and replaced as
 * the user edits the range.
 */
package com.belrelia.android.ui.content.search.category.filters.date

import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.ext.toDayData
import com.belrelia.sdk.ui.base.utils.widgets.ExtCalendarView
import java.util.Date

class DatePickerViewModel(start: Date?, end: Date?) : BaseViewModel() {
    /**
     * The setters are private, so setRange is the only way to change the selection.
     */
    var rangeStart: ExtCalendarView.DayData? = start?.toDayData()
        private set
    var rangeEnd: ExtCalendarView.DayData? = end?.toDayData()
        private set

    /**
     * Either end of the pair may be null, for example when no date has been chosen yet.
     */
    fun buildRange(): Pair<ExtCalendarView.DayData?, ExtCalendarView.DayData?> {
        return rangeStart to rangeEnd
    }

    fun setRange(start: ExtCalendarView.DayData?, end: ExtCalendarView.DayData?) {
        rangeStart = start
        rangeEnd = end
    }
}
