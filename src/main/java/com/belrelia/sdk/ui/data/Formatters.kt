package com.belrelia.sdk.ui.data

import com.belrelia.sdk.ui.base.data.Services
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The formatters of the SDK screens. Dates from the back end carry the event's own (venue) time
 * as UTC, so formatters show UTC unless asked for the device's time zone (`local`) or given the
 * event's time zone by id.
 */
private fun DateFormat.inZone(timeZone: TimeZone): DateFormat = apply { this.timeZone = timeZone }

private fun zone(local: Boolean): TimeZone = if (local) TimeZone.getDefault() else TimeZone.getTimeZone("UTC")

private fun zone(timeZoneId: String?): TimeZone = timeZoneId?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getTimeZone("UTC")

fun Services.dateFormatter(pattern: String, local: Boolean = false): SimpleDateFormat =
    SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = zone(local) }

fun Services.dateFormatter(style: DateFormatStyle, local: Boolean = false): DateFormat =
    DateFormat.getDateInstance(style.style, Locale.getDefault()).inZone(zone(local))

fun Services.dateFormatter(style: DateFormatStyle, timeZone: String?): DateFormat =
    DateFormat.getDateInstance(style.style, Locale.getDefault()).inZone(zone(timeZone))

fun Services.timeFormatter(style: DateFormatStyle, local: Boolean = false): DateFormat =
    DateFormat.getTimeInstance(style.style, Locale.getDefault()).inZone(zone(local))

fun Services.timeFormatter(style: DateFormatStyle, timeZone: String?): DateFormat =
    DateFormat.getTimeInstance(style.style, Locale.getDefault()).inZone(zone(timeZone))

/**
 * The day of the week, e.g. "Mon".
 */
fun Services.dayOfWeekFormatter(local: Boolean = false): SimpleDateFormat = dateFormatter("EEE", local)

/**
 * The id of the device's time zone.
 */
val Services.localTimeZone: String
    @JvmName("localTimeZone") get() = TimeZone.getDefault().id

fun getLocalTimeZone(services: Services): String = services.localTimeZone
