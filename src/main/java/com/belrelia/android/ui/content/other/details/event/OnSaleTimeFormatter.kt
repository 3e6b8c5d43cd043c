/*
 * Splits the time between a current date and a target date into at most two consecutive units,
 * largest first. format picks the first unit whose count is positive plus the one after it. It
 * then counts each unit from a running cursor that moves forward by what the previous unit
 * covered, so the second count is only the remainder.
 */
package com.belrelia.android.ui.content.other.details.event

import com.belrelia.sdk.core.utils.minus
import com.belrelia.sdk.core.utils.plus
import java.util.Calendar
import java.util.Date

internal object OnSaleTimeFormatter {

  /**
   * Number of units returned, even when the second unit's count is zero.
   */
  private const val DIMENSIONS_TO_SHOW = 2

  // Month has no fixed length, so it is counted with calendar arithmetic instead of msInInterval
  enum class DateInterval(val msInInterval: Long){
    Month(-1),
    Week(7 * 24 * 60 * 60 * 1000),
    Day(24 * 60 * 60 * 1000),
    Hour(60 * 60 * 1000),
    Minute(60 * 1000),
    Second(1000),
  }

  private fun getCountForInterval(interval: DateInterval, now: Date, then: Date) =
    if (interval == DateInterval.Month) {
      // Starts at -1, so a target at or before now yields -1 and the unit is treated as empty; Jan
      // 1 to Mar 15 counts 2.
      var i = -1
      val calendar = Calendar.getInstance()
      calendar.time = now
      while(calendar.time < then) {
        i++
        calendar.add(Calendar.MONTH, 1)
      }
      i
    } else ((then - now) / interval.msInInterval).toInt()

  private fun getElapsedTimeForInterval(interval: DateInterval, fromDate: Date, count: Int)=
    if (interval == DateInterval.Month) {
      val calendar = Calendar.getInstance()
      calendar.time = fromDate
      calendar.add(Calendar.MONTH, count)
      val futureDate = calendar.time
      futureDate - fromDate
    } else count * interval.msInInterval

  data class DateMeasure(val interval: DateInterval, val count: Int)

  fun format(currentDate: Date, targetDate: Date): List<DateMeasure> {
    /**
     * Example for 9 days: Week and Day are kept, Week counts 1, the cursor moves 7 days, and Day
     * counts 2.
     */
    val timeMeasures = DateInterval.values().map {
      it to getCountForInterval(it, currentDate, targetDate)
    }.dropWhile { it.second <= 0 }
      .take(DIMENSIONS_TO_SHOW).map { it.first }
    var now = currentDate
    return timeMeasures.map { timeMeasure ->
      val count = getCountForInterval(timeMeasure, now, targetDate)
      val measure = DateMeasure(timeMeasure, count)
      now += getElapsedTimeForInterval(timeMeasure, currentDate, count)
      measure
    }
  }

}
