/*
 * Shows each month as one RecyclerView row built by MonthAdapter: a title, seven weekday names,
 * blank cells up to the month's first weekday, then one tappable cell per day. The first month,
 * month count, formatters and selected range live in fields; every setter changes them and then
 * asks the adapter to redraw all rows, so any change rebinds every visible month. Day taps go
 * through selectDay, which updates rangeStart and rangeEnd and then calls the range listener.
 */
package com.belrelia.sdk.ui.base.utils.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Date

/**
 * A scrolling list of months in which the fan picks a range of days: the first tap picks a day,
 * a tap on the same or a later day ends the range there, any other tap starts a new range.
 * Months are [setUpRange]; titles come from the formatters.
 */
class ExtCalendarView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * A day; [month] counts from 0 (January) as in [Calendar].
     */
    data class DayData(val year: Int, val month: Int, val day: Int) : Comparable<DayData> {
      /**
       * Compares year, then month, then day, so DayData ranges such as start..end in isSelected
       * follow calendar order.
       */
      override fun compareTo(other: DayData): Int = compareValuesBy(this, other, { it.year }, { it.month }, { it.day })

      /**
       * clear() drops the current time, so the Date is midnight starting that day in the default
       * time zone.
       */
      fun toDate(): Date = Calendar.getInstance().apply { clear(); set(year, month, day) }.time

      fun toDayStart(): Date = toDate()

      /**
       * The day's last millisecond, so toDayStart of a range's start through toDayEnd of its end
       * covers both whole days.
       */
      fun toDayEnd(): Date = Calendar.getInstance().apply { clear(); set(year, month, day, 23, 59, 59); set(Calendar.MILLISECOND, 999) }.time
    }

    // Zero months until setUpRange runs, so the list starts empty.
    private var firstYear = 0
    private var firstMonth = 0
    private var monthCount = 0
    // Until a setup call replaces them, titles are Date.toString().
    private var monthTitleFormatter: (Date) -> String = { it.toString() }
    private var dayTitleFormatter: (Date) -> String = { it.toString() }
    private var onRangeChanged: ((DayData?, DayData?) -> Unit)? = null

    // rangeEnd equal to rangeStart means a single picked day; the next tap on it or later closes
    // the range.
    var rangeStart: DayData? = null
      private set
    var rangeEnd: DayData? = null
      private set

    init {
      layoutManager = LinearLayoutManager(context, VERTICAL, false)
      adapter = MonthAdapter()
    }

    fun setupMonthTitleFormatter(formatter: (Date) -> String) {
      monthTitleFormatter = formatter
      adapter?.notifyDataSetChanged()
    }

    fun setupDayTitleFormatter(formatter: (Date) -> String) {
      dayTitleFormatter = formatter
      adapter?.notifyDataSetChanged()
    }

    /**
     * Shows [count] months from [month] (0-based) of [year].
     */
    fun setUpRange(year: Int, month: Int, count: Int) {
      firstYear = year
      firstMonth = month
      monthCount = count
      adapter?.notifyDataSetChanged()
    }

    // Sets the range without checks and without calling the range listener; a start after the end
    // makes isSelected mark no day.
    fun setSelectedRange(start: DayData?, end: DayData?) {
      rangeStart = start
      rangeEnd = end
      adapter?.notifyDataSetChanged()
    }

    fun setOnRangeChangedListener(listener: ((DayData?, DayData?) -> Unit)?) {
      onRangeChanged = listener
    }

    fun scrollToMonth(year: Int, month: Int) {
      // Offset in months from the first shown month. Example: first November 2023 (month 10),
      // target February 2024 (month 1): 12 + (1 - 10) = 3. Positions outside the list are ignored.
      val position = (year - firstYear) * 12 + (month - firstMonth)
      if (position in 0 until monthCount) (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }

    /**
     * A tap on [day]: see the class comment.
     */
    fun selectDay(day: DayData) {
      val start = rangeStart
      // Example: start = end = 3 March; a tap on 10 March sets end to 10 March; a later tap on 12
      // March finds start != end and restarts at 12 March.
      if (start != null && start == rangeEnd && day >= start) {
        rangeEnd = day
      } else {
        rangeStart = day
        rangeEnd = day
      }
      adapter?.notifyDataSetChanged()
      onRangeChanged?.invoke(rangeStart, rangeEnd)
    }

    private fun isSelected(day: DayData): Boolean {
      val start = rangeStart ?: return false
      // A missing end counts as the start, so a lone start marks one day.
      val end = rangeEnd ?: start
      return day in start..end
    }

    private fun monthAt(position: Int): Calendar =
      Calendar.getInstance().apply {
        clear()
        set(firstYear, firstMonth, 1)
        // add rolls into the next year: first month November plus position 3 gives February of the
        // next year.
        add(Calendar.MONTH, position)
      }

    private inner class MonthHolder(val root: LinearLayout, val title: TextView, val grid: GridLayout) : ViewHolder(root)

    private inner class MonthAdapter : Adapter<MonthHolder>() {
      override fun getItemCount(): Int = monthCount

      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
        val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
        val grid = GridLayout(context).apply { columnCount = DAYS_IN_WEEK }
        val root =
          LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            addView(title)
            addView(grid)
          }
        return MonthHolder(root, title, grid)
      }

      override fun onBindViewHolder(holder: MonthHolder, position: Int) {
        val month = monthAt(position)
        holder.title.text = monthTitleFormatter(month.time)
        // Holders are reused for other months, so the previous month's cells are removed first.
        holder.grid.removeAllViews()
        // A cleared Calendar with only the weekday set resolves to a day of that weekday; stepping
        // one day at a time gives the seven weekday titles in the locale's week order.
        val weekday = Calendar.getInstance().apply { clear(); set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }
        repeat(DAYS_IN_WEEK) {
          holder.grid.addView(cell(dayTitleFormatter(weekday.time)))
          weekday.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Blank cells before the 1st. Example: week starting Monday (2) and the 1st on a Sunday
        // (1): (1 - 2 + 7) % 7 = 6 blanks; adding 7 keeps the value non-negative.
        val leading = (month.get(Calendar.DAY_OF_WEEK) - month.firstDayOfWeek + DAYS_IN_WEEK) % DAYS_IN_WEEK
        repeat(leading) { holder.grid.addView(cell("")) }
        for (dayOfMonth in 1..month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
          val day = DayData(month.get(Calendar.YEAR), month.get(Calendar.MONTH), dayOfMonth)
          holder.grid.addView(
            cell(dayOfMonth.toString()).apply {
              // The left side is the TextView property; isSelected(day) with an argument calls the
              // outer isSelected.
              isSelected = isSelected(day)
              isActivated = isSelected
              setBackgroundColor(if (isSelected) SELECTED_COLOR else 0)
              // Each tap goes through selectDay, which redraws every month.
              setOnClickListener { selectDay(day) }
            },
          )
        }
      }

      private fun cell(text: String) =
        TextView(context).apply {
          this.text = text
          gravity = Gravity.CENTER
          // Square cells of 40 dp in pixels, e.g. 40 × 2.0 density = 80 px.
          val size = (CELL_DP * resources.displayMetrics.density).toInt()
          layoutParams = GridLayout.LayoutParams().apply { width = size; height = size }
        }
    }

    private companion object {
      const val DAYS_IN_WEEK = 7
      const val CELL_DP = 40f
      const val SELECTED_COLOR = 0x551565C0
    }
  }
