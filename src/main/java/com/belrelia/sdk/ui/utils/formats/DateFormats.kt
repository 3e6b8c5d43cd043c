package com.belrelia.sdk.ui.utils.formats

import java.text.DateFormat
import java.util.TimeZone

/**
 * The user's locale's date and time formats, in a given time zone.
 */
object DateFormats {

    enum class DateFormatStyle(val style: Int) {
        Full(DateFormat.FULL),
        Short(DateFormat.SHORT),
    }

    fun dateFormat(style: DateFormatStyle, timeZone: TimeZone): DateFormat =
        DateFormat.getDateInstance(style.style).apply { this.timeZone = timeZone }

    fun timeFormat(style: DateFormatStyle, timeZone: TimeZone): DateFormat =
        DateFormat.getTimeInstance(style.style).apply { this.timeZone = timeZone }
}
