/*
 * Holds the search-filter screen's state as AppLiveData: the chosen date range, the start and end
 * days it covers, and the set of selected categories. Preset intervals are computed once at
 * construction. setSelectedRange points selectedTime at the matching preset, and
 * invalidateSelectedRange works the other way, naming the preset that the selected days equal.
 * buildFilter turns the current days and categories into a Search.CategoryFilters.
 */
package com.belrelia.android.ui.content.search.category.filters

import com.belrelia.android.ui.content.search.Search
import com.belrelia.sdk.core.utils.set
import com.belrelia.sdk.core.utils.toArrayList
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.ext.toDayData
import com.belrelia.sdk.ui.base.utils.widgets.ExtCalendarView.DayData
import java.util.Calendar
import java.util.Date
import java.util.HashSet

class SearchFiltersViewModel(
        startDate: Date?,
        endDate: Date?,
        categories: List<AXSTicketingCategory>
) : BaseViewModel() {

    enum class DateRange {
        AllDates,
        Today,
        ThisWeek,
        ThisWeekend,
        Custom
    }


    companion object {
        val ALL_CATEGORIES = listOf(
                AXSTicketingCategory.Music,
                AXSTicketingCategory.Sport,
                AXSTicketingCategory.Art
        )
    }

    var currentRange = AppLiveData(DateRange.AllDates)
        private set

    var selectedTime : AppLiveData<Pair<DayData?, DayData?>> = AppLiveData(startDate?.toDayData() to endDate?.toDayData())
        private set

    var categories : AppLiveData<HashSet<AXSTicketingCategory>> = AppLiveData(HashSet(categories))
        private set


    /**
     * These intervals must be declared after selectedTime, because the Custom interval copies
     * selectedTime's value while the object is being constructed. All of them are fixed at the
     * moment the view model is created.
     */
    val intervalAll = createDateIntervalFor(DateRange.AllDates)

    val intervalToday = createDateIntervalFor(DateRange.Today)

    val intervalWeek = createDateIntervalFor(DateRange.ThisWeek)

    val intervalWeekend = createDateIntervalFor(DateRange.ThisWeekend)

    var intervalCustom = createDateIntervalFor(DateRange.Custom)


    private fun createDateIntervalFor(dateRange: DateRange, timeStamp: Date = Date()) : AppLiveData<Pair<DayData?, DayData?>>  {
        val calendarNow = Calendar.getInstance().apply{
            time = timeStamp
            // Weeks start on Monday for the day-of-week arithmetic below.
            firstDayOfWeek = Calendar.MONDAY
        }
        return when (dateRange) {
            DateRange.AllDates -> null to null
            DateRange.Today -> calendarNow.toDayData().let{ it to it }
            // The left side of to is evaluated first, so the start is today even when the Sunday
            // branch then moves the calendar. On a Sunday the end becomes the Sunday seven days
            // later.
            DateRange.ThisWeek -> calendarNow.toDayData() to if (calendarNow[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
                calendarNow.add(Calendar.DAY_OF_WEEK, 7)
                calendarNow.toDayData()
            } else calendarNow.set(day = 1).toDayData()
            DateRange.ThisWeekend -> {
                // maxOf keeps the weekend start from falling before today.
                maxOf(calendarNow.toDayData(), calendarNow.set(day = 6).toDayData()) to calendarNow.set(day = 1).toDayData()
            }
            DateRange.Custom -> selectedTime.value.copy()
        }.let{ AppLiveData(it) }
    }

    fun buildFilter(): Search.CategoryFilters {
        return Search.CategoryFilters(
                selectedTime.value.first?.toDayStart(),
                selectedTime.value.second?.toDayEnd(),
                categories.value.toArrayList()
        )
    }

    fun invalidateSelectedRange() {
        currentRange.value = selectedTime.value.run {
            when {
                // The checks run in this order, so a selection that equals several presets is
                // reported as the first match. A missing day at either end means all dates.
                first == null || second == null -> DateRange.AllDates
                first == intervalToday.value.first && second == intervalToday.value.second -> DateRange.Today
                first == intervalWeek.value.first && second == intervalWeek.value.second -> DateRange.ThisWeek
                first == intervalWeekend.value.first && second == intervalWeekend.value.second -> DateRange.ThisWeekend
                else -> DateRange.Custom
            }
        }
    }

    fun setSelectedRange(range: DateRange) {
        currentRange.value = range
        // selectedTime is replaced by the preset's own AppLiveData instance rather than given a
        // new value, so any earlier reference keeps the old instance.
        selectedTime = when (range) {
            DateRange.AllDates -> intervalAll
            DateRange.Today -> intervalToday
            DateRange.ThisWeek -> intervalWeek
            DateRange.ThisWeekend -> intervalWeekend
            DateRange.Custom -> {
                intervalCustom.value = selectedTime.value.copy()
                intervalCustom
            }
        }
    }



    fun toggleAllCategories() {
        // Only sizes are compared against the three entries of ALL_CATEGORIES. With all three
        // selected the set is cleared; otherwise it is filled, so two selected become three.
        categories.value = if (categories.value.size == ALL_CATEGORIES.size) HashSet() else HashSet(ALL_CATEGORIES)
    }

    fun updateCategories(category: AXSTicketingCategory, selected: Boolean) {
        categories.value.apply {
            // add and remove return true only when the set changes, so adding a category already
            // present or removing one that is absent writes nothing back.
            if (if (selected) add(category) else remove(category))
                categories.value = this
        }
    }
}
