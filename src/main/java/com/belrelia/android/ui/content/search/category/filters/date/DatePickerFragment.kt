/*
 * Hosts a calendar where the user picks a date range and hands the chosen range back to the search
 * filters screen. The view model is created with the start and end dates from the navigation
 * arguments, and it keeps the current selection as the user changes it. On save, the range is
 * written to a view model shared across the activity, and the fragment navigates up so the filters
 * screen can read it.
 */
package com.belrelia.android.ui.content.search.category.filters.date

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.belrelia.android.R
import com.belrelia.android.databinding.FragmentDatePickerBinding
import com.belrelia.android.ui.content.AppBaseFragment
import com.belrelia.android.ui.content.search.category.CategorySearchFiltersSharedViewModel
import com.belrelia.sdk.ui.base.data.Services
import com.belrelia.sdk.ui.data.dateFormatter
import com.belrelia.sdk.ui.data.dayOfWeekFormatter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Calendar
import java.util.Date

class DatePickerFragment : AppBaseFragment<FragmentDatePickerBinding>() {

    companion object {
        /**
         * The range starts this many months before the current month, so the current month sits at
         * index 3 of the scrollable range.
         */
        const val MONTH_START_OFFSET = 3
        /**
         * 12 + 3 + 12 = 27 months, covering from three months back through 23 months after the
         * current month.
         */
        const val MONTH_COUNT = 12 + MONTH_START_OFFSET + 12
    }

    private val args: DatePickerFragmentArgs by navArgs()
    /**
     * The dates are passed in as constructor parameters, so a selection that came in through
     * navigation is restored into the view model.
     */
    private val model: DatePickerViewModel by viewModel {
        parametersOf(args.startDate, args.endDate)
    }
    /**
     * This view model is scoped to the activity, so the filters screen reads the same instance
     * after this fragment is popped.
     */
    private val sharedModel: CategorySearchFiltersSharedViewModel by activityViewModel()

    init {
        configureFragment {
            setLayout(R.layout.fragment_date_picker)
            setTitle(R.string.date_picker_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_close)
            setBotBarVisible(false)
        }

        setAnalyticsScreenName { "calendar page" }
    }

    private val monthTitleFormatter = Services.dateFormatter("MMMM yyyy", true)
    private val dayTitleFormatter = Services.dayOfWeekFormatter(true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The calendar range begins a few months before the current month
        val startYear = Calendar.getInstance().apply {
            add(Calendar.MONTH, -MONTH_START_OFFSET)
        }

        binding.datePickerCalendar.apply {
            setupMonthTitleFormatter { monthTitleFormatter.format(it) }
            // Only the first letter of each weekday name is shown as the column header.
            setupDayTitleFormatter { dayTitleFormatter.format(it).substring(0, 1) }
            // Calendar.MONTH is zero-based and add() rolls over the year, so a current month of
            // February starts the range at November of the previous year.
            setUpRange(
                startYear.get(Calendar.YEAR),
                startYear.get(Calendar.MONTH),
                MONTH_COUNT
            )
            // A missing end date selects the start day alone, which makes a single-day range.
            setSelectedRange(model.rangeStart, model.rangeEnd ?: model.rangeStart)
            setOnRangeChangedListener { start, end ->
                model.setRange(start, end)
            }

            val current = Calendar.getInstance().apply { time = Date() }
            scrollToMonth(current.get(Calendar.YEAR), current.get(Calendar.MONTH))
        }

        binding.datePickerSaveBtn.setOnClickListener {
            // The range must be written before navigating up, so it is in place when the previous
            // screen resumes.
            sharedModel.pendingTime = model.buildRange()
            navigateUp()
        }
    }

    override fun bind(view: View) = FragmentDatePickerBinding.bind(view)
}
