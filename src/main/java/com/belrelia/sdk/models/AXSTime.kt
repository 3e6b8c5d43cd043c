/*
 * Wraps an optional Date and time-zone name, built from a UTC date-time string, a seconds
 * timestamp or a Date. It offers formatting, today checks, millisecond arithmetic and ordering. A
 * null date carries through all of these: formatting gives null, checks give false and arithmetic
 * keeps it null.
 */
package com.belrelia.sdk.models

import android.text.format.DateUtils
import java.text.DateFormat
import java.text.ParseException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class AXSTime(val date: Date? = null, val timeZone: String? = null) : Comparable<AXSTime>, Serializable {

    @Throws(ParseException::class)
    constructor(rawDate: String?, timeZone: String? = null) :
            this(date = parseDate(rawDate), timeZone = timeZone)

    /**
     * A seconds timestamp such as 90 becomes a Date 90,000 ms after the epoch; a null timestamp
     * gives a null date.
     */
    constructor(timestamp: Long?) : this(date = toDate(timestamp))

    constructor(timestamp: Long?, timezone: String?) : this(date = toDate(timestamp), timeZone = timezone)

    fun format(dateFormat: DateFormat): String? = date?.let(dateFormat::format)

    /**
     * Compares against the current moment but excludes today, so only times on earlier days return
     * true.
     */
    fun isBeforeToday(): Boolean = date?.let { it.before(now.date) && !isToday() } ?: false

    fun isToday(): Boolean = date?.let { DateUtils.isToday(it.time) } ?: false

    /**
     * Shifts by milliseconds, not seconds, and keeps the time-zone name; for example,
     * minus(60_000) moves one minute back.
     */
    operator fun minus(milliseconds: Long): AXSTime = AXSTime(date?.let { Date(it.time - milliseconds) }, timeZone)

    operator fun plus(milliseconds: Long): AXSTime = AXSTime(date?.let { Date(it.time + milliseconds) }, timeZone)

    companion object {
        // Strings without a zone suffix are read as UTC; the formatter is shared and not
        // thread-safe, so parseDate locks on it.
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).also {
            it.timeZone = TimeZone.getTimeZone("UTC")
        }

        // Unparseable input yields a null date
        private fun parseDate(rawDate: String?): Date? = try {
            rawDate?.let { synchronized(dateFormat) { dateFormat.parse(it) } }
        } catch (e: Exception) {
            null
        }

        // Timestamps are in seconds
        private fun toDate(timestamp: Long?): Date? = timestamp?.let { Date(it * 1000) }

        // Builds a fresh value on each read, so repeated reads differ.
        val now: AXSTime
            get() = AXSTime(date = Date())
    }

    // Null dates sort after non-null ones
    override fun compareTo(other: AXSTime): Int {
        return if (date != null && other.date != null)
            date.compareTo(other.date)
        else if (date == null && other.date != null)
            1
        else if (date != null && other.date == null)
            -1
        else
            0
    }
}
