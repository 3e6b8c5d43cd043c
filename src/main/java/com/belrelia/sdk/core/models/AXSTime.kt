package com.belrelia.sdk.core.models

import android.text.format.DateUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AXSTime(
    val date: Date? = null,
    val timeZone: String? = null,
) : Comparable<AXSTime> {
    companion object {
        fun getNow() = AXSTime(Date())

        /**Parses raw API dates, which are given in UTC. */
        private val dateFormat: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).also {
                // API dates carry no zone, so they are read as UTC; without this the device zone
                // would shift them.
                it.timeZone = TimeZone.getTimeZone("UTC")
            }
    }

    /**Parses [rawDate] in the format yyyy-MM-dd'T'HH:mm:ss (UTC).
     * A missing or unparseable [rawDate] results in a null [date].
     * */
    constructor(rawDate: String? = null
                , timeZone: String? = null) : this(rawDate?.let {
        // SimpleDateFormat is not thread-safe and this instance is shared, so parsing is
        // serialized on it.
        try {
            synchronized(dateFormat) { dateFormat.parse(it) }
        } catch (e: Exception) {
            null
        }
    }, timeZone)

    /**[timestamp] is given in seconds since the epoch. */
    constructor(timestamp: Long?) : this(timestamp?.let { Date(it * 1000L) })

    fun format(dateFormat: DateFormat) = date?.let { dateFormat.format(it) }

    /**
     * Checks against the device's current day and zone; an undated time is never today.
     */
    val isToday: Boolean get() = date?.let { DateUtils.isToday(date.time) } ?: false

    /**
     * Times without a date sort after all dated ones, and two undated times compare equal.
     */
    override fun compareTo(other: AXSTime): Int {
        return when {
            date != null && other.date != null -> {
                date.compareTo(other.date)
            }

            date == null && other.date != null -> 1

            date != null && other.date == null -> -1

            else -> 0
        }
    }

    /**
     * An undated time stays undated but keeps its timeZone.
     */
    operator fun minus(milliseconds: Long): AXSTime {
        return AXSTime(date?.time?.minus(milliseconds)?.let { Date(it) }, timeZone)
    }

    operator fun plus(milliseconds: Long): AXSTime =
        AXSTime(date?.time?.plus(milliseconds)?.let { Date(it) }, timeZone)
}
