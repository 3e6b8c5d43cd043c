/*
 * Lets the user choose a date range and event categories for a category search, then hands the
 * resulting filter back through an activity-scoped shared view model. When the view is created, it
 * applies any pending time left in the shared model and refreshes the selected range. It then
 * observes the view model's current range and categories to keep the radio buttons and checkboxes
 * in sync, while clicks are forwarded back to the view model. Dates are formatted two ways:
 * medium, uppercased text for on-screen hints and fixed short dates for analytics. Apply stores
 * the built filter, logs an analytics event and navigates up.
 */
package com.belrelia.android.ui.content.search.category.filters

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.belrelia.android.R
import com.belrelia.android.databinding.FragmentSearchFiltersBinding
import com.belrelia.android.ui.content.AppBaseFragment
import com.belrelia.android.ui.content.search.category.CategorySearchFiltersSharedViewModel
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.ui.base.data.Services
import com.belrelia.sdk.ui.base.utils.ext.toDate
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.widgets.ExtCalendarView.DayData
import com.belrelia.sdk.ui.data.DateFormatStyle
import com.belrelia.sdk.ui.data.dateFormatter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SearchFiltersFragment : AppBaseFragment<FragmentSearchFiltersBinding>() {

    private val args by navArgs<SearchFiltersFragmentArgs>()
    /**
     * The navigation arguments are passed to Koin positionally as start date, end date and
     * categories, so their order must match the view model's definition.
     */
    private val model: SearchFiltersViewModel by viewModel { parametersOf(args.startDate, args.endDate, args.categories) }
    /**
     * Scoped to the activity so it outlives this fragment; it carries pendingTime into this screen
     * and pendingFilter out of it.
     */
    private val sharedModel: CategorySearchFiltersSharedViewModel by activityViewModel()
    private val monthFormatter: SimpleDateFormat = Services.dateFormatter("MMM", true)
    private val dateFormatter: DateFormat = Services.dateFormatter(DateFormatStyle.Medium)
    private val analyticsProvider: AnalyticsProvider by inject()
    /**
     * A fixed US locale keeps the analytics dates in two-digit month-day-year form whatever the
     * device locale is.
     */
    private val dateFormatterShort = SimpleDateFormat("MM-dd-yy", Locale.US)

    init {
        configureFragment {
            setLayout(R.layout.fragment_search_filters)
            setTitle(R.string.search_filters_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }

        setAnalyticsScreenName { "category filter page" }
    }

    /**
     * Builds the label hint by comparing each end's month abbreviation and day number. If they
     * differ, both medium dates are filled into the range string resource; otherwise only the
     * start date is shown. A null range or null end becomes an empty string, so a missing range
     * yields an empty hint.
     */
    private fun buildDayHint(range: Pair<DayData?, DayData?>?): String {
        val start = range?.first?.let { getFormattedMonth(it) }.orEmpty()
        val end = range?.second?.let { getFormattedMonth(it) }.orEmpty()
        val startDay = range?.first?.let { getFormattedDay(it) }.orEmpty()
        val endDay = range?.second?.let { getFormattedDay(it) }.orEmpty()
        val startDate = range?.first?.run { toDate(year, month, day)?.let { dateFormatter.format(it).uppercase(Locale.getDefault()) } }.orEmpty()
        val endDate = range?.second?.run { toDate(year, month, day)?.let { dateFormatter.format(it).uppercase(Locale.getDefault()) } }.orEmpty()

        // A one-day interval such as Today has matching ends, so it shows a single date instead of
        // a repeated range.
        return if (start != end || startDay != endDay) {
            getString(R.string.search_filters_date_format, startDate, endDate)
        } else {
            startDate
        }
    }

    /**
     * Same comparison as buildDayHint, but on numeric month and day, producing comma-joined short
     * dates for analytics. When both ends are null, the months and days compare equal and the
     * result is the empty start string.
     */
    private fun buildEventDateFormat(range: Pair<DayData?, DayData?>?): String {
        val startMonth: Int? = range?.first?.month
        val startDay: Int? = range?.first?.day
        val endMonth: Int? = range?.second?.month
        val endDay: Int? = range?.second?.day
        val startDate = range?.first?.run {toDate(year, month, day)?.let { dateFormatterShort.format(it)} }.orEmpty()
        val endDate = range?.second?.run {toDate(year, month, day)?.let { dateFormatterShort.format(it)} }.orEmpty()

        return if (startMonth != endMonth || startDay != endDay) {
            listOf(startDate, endDate).joinToString(",")
        } else {
            startDate
        }
    }

    private fun getFormattedDay(day: DayData) = day.day.toString()

    private fun getFormattedMonth(day: DayData) = monthFormatter.format(day.toDate())

    /**
     * Maps the current range to an analytics label and its dates. AllDates sends an empty dates
     * string, and Custom reads intervalCustom. The cast assumes currentRange already holds a
     * value.
     */
    private fun getSelectedDateRange(): Pair<String, String> {
        return when (model.currentRange.value as SearchFiltersViewModel.DateRange) {
            SearchFiltersViewModel.DateRange.AllDates -> "all dates" to ""
            SearchFiltersViewModel.DateRange.Today -> "Today" to buildEventDateFormat(model.intervalToday.value)
            SearchFiltersViewModel.DateRange.ThisWeek -> "This Week" to buildEventDateFormat(model.intervalWeek.value)
            SearchFiltersViewModel.DateRange.ThisWeekend -> "This Weekend" to buildEventDateFormat(model.intervalWeekend.value)
            SearchFiltersViewModel.DateRange.Custom -> "Select Dates" to buildEventDateFormat(model.intervalCustom.value)
        }
    }

    /**
     * Ignores its receiver and builds the time from the given fields. It returns null when the
     * Calendar conversion does, which callers turn into an empty string.
     */
    private fun DayData.toDate(year: Int, month: Int, day: Int): Long? = Calendar.getInstance().toDate(year, month, day)?.time

    /**
     * Categories are reported as "All Categories" when the view model holds as many as
     * ALL_CATEGORIES; otherwise they are read from the checkbox states.
     */
    private fun trackSearchFilterEvent() {
        val categories = ArrayList<String>()

        if (SearchFiltersViewModel.ALL_CATEGORIES.size == model.categories.value.size) {
            categories.add("All Categories")
        } else {
            if (binding.searchFilterCategoryMusic.isChecked) {
                categories.add("Music")
            }
            if (binding.searchFilterCategorySports.isChecked) {
                categories.add("Sports")
            }
            if (binding.searchFilterCategoryArts.isChecked) {
                categories.add("Arts & Family")
            }
        }
        val selectedDateRange = getSelectedDateRange()



        val filterEventData = mapOf(
            "dateRange" to selectedDateRange.first,
            "dateRangeDates" to selectedDateRange.second,
            "category" to categories.joinToString()
        )

        analyticsProvider
            .trackEventWithValue("dateRangeSearch", filterEventData)
    }

    override fun bind(view: View): FragmentSearchFiltersBinding = FragmentSearchFiltersBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pending time is consumed once and cleared, so it is not applied again the next time
        // the view is created.
        sharedModel.pendingTime?.let {
            model.selectedTime.value = it
            sharedModel.pendingTime = null
        }

        // This runs before the observers below are attached, so their first emission reflects the
        // refreshed range.
        model.invalidateSelectedRange()

        // Each radio is set from the one range value, which keeps exactly one of them checked for
        // any known range.
        model.currentRange.observe(viewLifecycleOwner) { range ->
            binding.searchFilterAllDatesRadio.isChecked = range == SearchFiltersViewModel.DateRange.AllDates
            binding.searchFilterTodayRadio.isChecked = range == SearchFiltersViewModel.DateRange.Today
            binding.searchFilterThisWeekRadio.isChecked = range == SearchFiltersViewModel.DateRange.ThisWeek
            binding.searchFilterThisWeekendRadio.isChecked = range == SearchFiltersViewModel.DateRange.ThisWeekend
            binding.searchFilterSelectDatesRadio.isChecked = range == SearchFiltersViewModel.DateRange.Custom
        }

        // These hints are set once when the view is created and are not observed, so they show the
        // intervals as they were at that moment.
        binding.searchFiltersTodayLabel.setSecondaryText(buildDayHint(model.intervalToday.value))
        binding.searchFiltersThisWeekLabel.setSecondaryText(buildDayHint(model.intervalWeek.value))
        binding.searchFiltersThisWeekendLabel.setSecondaryText(buildDayHint(model.intervalWeekend.value))
        if (model.currentRange.value == SearchFiltersViewModel.DateRange.Custom) {
            // The custom hint uses selectedTime rather than intervalCustom and is only filled
            // while Custom is the current range.
            binding.searchFiltersSelectDatesLabel.setSecondaryText(buildDayHint(model.selectedTime.value))
        }

        // When the categories observer changes isChecked in code, these listeners fire too,
        // sending the same state back to updateCategories.
        binding.searchFilterCategoryMusic.setOnCheckedChangeListener { _, isChecked ->
            model.updateCategories(AXSTicketingCategory.Music, isChecked)
        }
        binding.searchFilterCategorySports.setOnCheckedChangeListener { _, isChecked ->
            model.updateCategories(AXSTicketingCategory.Sport, isChecked)
        }
        binding.searchFilterCategoryArts.setOnCheckedChangeListener { _, isChecked ->
            model.updateCategories(AXSTicketingCategory.Art, isChecked)
        }
        // A click listener rather than a checked listener, since the observer drives this
        // control's three states.
        binding.searchFilterCategoryAll.setOnClickListener {
            model.toggleAllCategories()
        }
        model.categories.observe(viewLifecycleOwner) { categories ->
            binding.searchFilterCategoryMusic.isChecked = categories.contains(AXSTicketingCategory.Music)
            binding.searchFilterCategorySports.isChecked = categories.contains(AXSTicketingCategory.Sport)
            binding.searchFilterCategoryArts.isChecked = categories.contains(AXSTicketingCategory.Art)
            // The control is checked when every category is selected and unchecked when none is;
            // any partial selection, such as one of several, shows the intermediate state.
            when (categories.size) {
                SearchFiltersViewModel.ALL_CATEGORIES.size -> binding.searchFilterCategoryAll.setChecked()
                0 -> binding.searchFilterCategoryAll.setUnchecked()
                else -> binding.searchFilterCategoryAll.setIntermediate()
            }
            // Applying is blocked while no category is selected.
            binding.searchFiltersApplyBtn.isEnabled = categories.size > 0
        }

        binding.searchFilterAllDates.setOnClickListener { model.setSelectedRange(SearchFiltersViewModel.DateRange.AllDates) }
        binding.searchFilterToday.setOnClickListener { model.setSelectedRange(SearchFiltersViewModel.DateRange.Today) }
        binding.searchFilterThisWeek.setOnClickListener { model.setSelectedRange(SearchFiltersViewModel.DateRange.ThisWeek) }
        binding.searchFilterThisWeekend.setOnClickListener { model.setSelectedRange(SearchFiltersViewModel.DateRange.ThisWeekend) }
        // Custom is selected before navigating, and the current selectedTime ends are passed as
        // the picker's initial dates, with null for an unset end.
        binding.searchFilterSelectDates.setOnClickListener {
            model.setSelectedRange(SearchFiltersViewModel.DateRange.Custom)
            val range = model.selectedTime.value
            getNavController().navigate(SearchFiltersFragmentDirections.actionSearchFiltersToDatePicker(range.first?.toDate(), range.second?.toDate()))
        }

        // The filter is stored before navigating up so the previous screen can read it. Analytics
        // runs while the bindings and range are still available.
        binding.searchFiltersApplyBtn.setOnClickListener {
            sharedModel.pendingFilter = model.buildFilter()
            trackSearchFilterEvent()
            navigateUp()
        }

    }

}
