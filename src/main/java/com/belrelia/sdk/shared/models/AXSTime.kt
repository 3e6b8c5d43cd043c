package com.belrelia.sdk.shared.models

import android.text.format.DateUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * An instant, with the zone of the place it belongs to ([timezoneId], an identifier such as
 * "Europe/London") and the zone name shown after it ([timezoneNameOffsetSuffix], such as "GMT").
 * A time without a [date] is unspecified.
 */
data class AXSTime(
    val date: Date? = null,
    val timezoneId: String? = null,
    val timezoneNameOffsetSuffix: String? = null,
) : Comparable<AXSTime> {

    /**
     * Parses [utcDateTime] in the format yyyy-MM-dd'T'HH:mm:ss (UTC); a missing or unparseable
     * value gives an unspecified time.
     */
    constructor(utcDateTime: String?, timeZone: String? = null, timeZoneShortName: String? = null) :
        this(parseDate(utcDateTime), timeZone, timeZoneShortName)

    /**
     * [timestamp] is given in seconds since the epoch.
     */
    constructor(timestamp: Long?, timeZoneIdentifier: String? = null, displayCode: String? = null) :
        this(timestamp?.let { Date(it * 1000L) }, timeZoneIdentifier, displayCode)

    val specified: Boolean get() = date != null

    /**
     * The zone of [timezoneId] (UTC without one), in which the screens show this time.
     */
    val timeZone: TimeZone get() = timezoneId?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getTimeZone("UTC")

    /** The short name of the time zone at this time (EST, PDT, ...). */
    val timeZoneCode: String get() = timeZone.getDisplayName(date?.let(timeZone::inDaylightTime) ?: false, TimeZone.SHORT)

    fun format(dateFormat: DateFormat): String? = date?.let(dateFormat::format)

    fun isToday(): Boolean = date?.let { DateUtils.isToday(it.time) } ?: false

    /**
     * An unspecified time is never before today.
     */
    fun isBeforeToday(): Boolean = date?.let { it.before(now.date) && !isToday() } ?: false

    /**
     * Shifting an unspecified time keeps it unspecified, with its zones.
     */
    operator fun plus(milliseconds: Long): AXSTime = copy(date = date?.let { Date(it.time + milliseconds) })

    operator fun plus(duration: kotlin.time.Duration): AXSTime = plus(duration.inWholeMilliseconds)

    operator fun minus(milliseconds: Long): AXSTime = copy(date = date?.let { Date(it.time - milliseconds) })

    operator fun minus(milliseconds: Int): AXSTime = minus(milliseconds.toLong())

    /**
     * Unspecified times sort after specified ones; only the instants are compared.
     */
    override fun compareTo(other: AXSTime): Int = when {
        date != null && other.date != null -> date.compareTo(other.date)
        date == null && other.date != null -> 1
        date != null && other.date == null -> -1
        else -> 0
    }

    companion object {
        val now: AXSTime get() = AXSTime(Date())

        private fun parseDate(utcDateTime: String?): Date? = try {
            // SimpleDateFormat is not thread-safe, so each parse gets its own.
            utcDateTime?.let {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .parse(it)
            }
        } catch (e: Exception) {
            null
        }
    }
}
