/*
 * Draws a month grid for choosing a day. The shown month is held as one counter. Calendars for the
 * first day of the month, today and each cell are built in the time zone of date, and days are
 * compared through an integer key built from year, month and day. The arrows only change the
 * counter. Each cell enables itself from the allowed key range, and a tap reports that cell's
 * moment as a new AXSTime with date's timezoneId.
 */
package com.belrelia.sdk.ui.widgets.custom

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.shared.models.AXSTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A month of days to pick one from (written from its caller, the sell flow's custom expiration date):
 * the month of [date] first, the months before and after a tap away. Days before today (today too,
 * unless [allowToday]) and after [endDate] can't be picked; a picked day keeps [date]'s time of day
 * and time zone.
 */
@Composable
fun AxsDatePicker(
    modifier: Modifier = Modifier,
    date: AXSTime,
    endDate: AXSTime? = null,
    allowToday: Boolean = true,
    onDateSelected: (AXSTime?) -> Unit,
) {
    val zone = date.timeZone
    // Every Calendar here uses date's zone, so month boundaries, today and day numbers are those
    // of that zone, not the device's.
    fun calendar(millis: Long) = Calendar.getInstance(zone).apply { timeInMillis = millis }
    // A date with no underlying Date falls back to now, which then decides the first month shown
    // and the highlighted cell.
    val selected = calendar(date.date?.time ?: System.currentTimeMillis())
    // The shown month, counted from year 0, so that paging is one step either way.
    var month by remember(date) { mutableIntStateOf(selected.get(Calendar.YEAR) * 12 + selected.get(Calendar.MONTH)) }
    // Copying selected keeps its time of day, because set() replaces only year, month and day.
    // Example: month 24291 gives year 2024 (24291 / 12) and zero-based month 3 (24291 % 12), i.e.
    // April.
    val first = calendar(selected.timeInMillis).apply { set(month / 12, month % 12, 1) }
    val today = calendar(System.currentTimeMillis())
    // Month is zero-based and each part is weighted so keys sort in calendar order: 14 March 2024
    // gives 2024*10000 + 2*100 + 14 = 20240214.
    fun dayKey(c: Calendar) = c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH)
    // Adding 1 excludes today. On a month's last day the sum is a key no date has (20240131 + 1 =
    // 20240132), yet the range still works, since every later day has a larger key.
    val firstAllowed = dayKey(today) + if (allowToday) 0 else 1
    // With no endDate, or one whose date is null, there is no upper bound.
    val lastAllowed = endDate?.date?.let { dayKey(calendar(it.time)) } ?: Int.MAX_VALUE

    Column(modifier = modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Paging has no limit in either direction. A month wholly before today just shows
            // every day disabled.
            IconButton(onClick = { month-- }) { Icon(Icons.Filled.ChevronLeft, contentDescription = "Previous month") }
            Text(
                SimpleDateFormat("MMMM yyyy", Locale.getDefault()).apply { timeZone = zone }.format(first.time),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1,
            )
            IconButton(onClick = { month++ }) { Icon(Icons.Filled.ChevronRight, contentDescription = "Next month") }
        }
        // Counts the blank cells before day 1, relative to the locale's first day of the week.
        // Example: a month starting Wednesday (4) with weeks starting Monday (2) gives (4 - 2 + 7)
        // % 7 = 2.
        val leading = (first.get(Calendar.DAY_OF_WEEK) - first.firstDayOfWeek + 7) % 7
        // getActualMaximum gives this month's real length, leap February included. The row count
        // below is the ceiling of (leading + days) / 7, e.g. 2 + 30 gives (32 + 6) / 7 = 5 rows.
        val days = first.getActualMaximum(Calendar.DAY_OF_MONTH)
        (0 until (leading + days + 6) / 7).forEach { week ->
            Row {
                (0 until 7).forEach { column ->
                    val day = week * 7 + column - leading + 1
                    // Each cell is a square with an equal share of the width, so blank slots keep
                    // the columns aligned.
                    Box(modifier = Modifier.weight(1f).aspectRatio(1f), contentAlignment = Alignment.Center) {
                        // Positions outside 1..days are the blank leading and trailing slots.
                        if (day in 1..days) {
                            // Built from selected, so a picked day keeps date's time of day.
                            val at = calendar(selected.timeInMillis).apply { set(month / 12, month % 12, day) }
                            val enabled = dayKey(at) in firstAllowed..lastAllowed
                            // Compared by key, so the highlight ignores the time of day and
                            // appears only in the month that holds the selected day.
                            val isSelected = dayKey(at) == dayKey(selected)
                            Text(
                                day.toString(),
                                modifier = Modifier
                                    .background(if (isSelected) MaterialTheme.colors.primary else Color.Transparent, CircleShape)
                                    .clickable(enabled = enabled) { onDateSelected(AXSTime(at.time, date.timezoneId)) },
                                color = when {
                                    // The selected colour wins even on a disabled day, so the
                                    // current date stays visible when it lies outside the allowed
                                    // range.
                                    isSelected -> MaterialTheme.colors.onPrimary
                                    enabled -> MaterialTheme.colors.onSurface
                                    else -> MaterialTheme.colors.onSurface.copy(alpha = 0.38f)
                                },
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
        }
    }
}
