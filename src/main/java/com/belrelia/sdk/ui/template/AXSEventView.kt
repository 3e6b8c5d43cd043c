/*
 * A ConstraintLayout that inflates an event layout with five text views (day, date, time, title
 * and description), styles each of them from XML attributes when it is built, and fills them from
 * an AXSEvent. setupWithEvent passes the event to the companion formatEventDate. That method picks
 * a start instant, formats the day, date and time with the Services formatters, and appends a
 * time-zone name. It then picks one of twelve text layouts, depending on whether the event is
 * date-only, whether short format was asked for, and which formatted values are null. The getters
 * read back whatever text the views show at that moment.
 */
package com.belrelia.sdk.ui.template

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.data.Services
import com.belrelia.sdk.ui.base.utils.ext.marquee
import com.belrelia.sdk.ui.data.DateFormatStyle
import com.belrelia.sdk.ui.data.dateFormatter
import com.belrelia.sdk.ui.data.dayOfWeekFormatter
import com.belrelia.sdk.ui.data.getLocalTimeZone
import com.belrelia.sdk.ui.data.timeFormatter
import com.belrelia.sdk.ui.databinding.AxsWidgetEventBinding
import java.util.Locale
import java.util.TimeZone

class AXSEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The strings returned by formatEventDate; date and time are never null, but either can be
     * empty.
     */
    data class FormattedDateTime(val day: String, val date: String, val time: String)

    /**
     * Inflated with this view as parent, and initialized before the init block runs, so the child
     * views exist when init styles them.
     */
    private val binding = AxsWidgetEventBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Like the other getters, this returns the text now shown, so it reflects the last setter or
     * setupWithEvent call.
     */
    val date: String
        get() = binding.axsEventInfoDate.text.toString()

    val day: String
        get() = binding.axsEventInfoDay.text.toString()

    val description: String
        get() = binding.axsEventInfoDescription.text.toString()

    val time: String
        get() = binding.axsEventInfoTime.text.toString()

    val title: String
        get() = binding.axsEventInfoTitle.text.toString()

    init {
        // Values are resolved from the XML attributes, then the default style attribute, then the
        // default style resource; the array is shared by all five applyTextAttrs calls and
        // recycled only after the last one.
        val array = context.obtainStyledAttributes(attrs, R.styleable.AXSEventView, defStyle, defStyleRes)
        binding.axsEventInfoDay.applyTextAttrs(
            array = array,
            styleId = R.styleable.AXSEventView_axsUIDayStyle,
            colorId = R.styleable.AXSEventView_axsUIDayTextColor
        )
        binding.axsEventInfoDate.applyTextAttrs(
            array = array,
            styleId = R.styleable.AXSEventView_axsUIDateStyle,
            colorId = R.styleable.AXSEventView_axsUIDateTextColor
        )
        binding.axsEventInfoTime.applyTextAttrs(
            array = array,
            styleId = R.styleable.AXSEventView_axsUITimeStyle,
            colorId = R.styleable.AXSEventView_axsUITimeTextColor
        )
        binding.axsEventInfoTitle.applyTextAttrs(
            array = array,
            styleId = R.styleable.AXSEventView_axsUITitleStyle,
            colorId = R.styleable.AXSEventView_axsUITitleTextColor
        )
        binding.axsEventInfoDescription.applyTextAttrs(
            array = array,
            styleId = R.styleable.AXSEventView_axsUIDescriptionStyle,
            colorId = R.styleable.AXSEventView_axsUIDescriptionTextColor
        )
        array.recycle()
    }

    fun setDate(value: String) {
        binding.axsEventInfoDate.text = value
    }

    fun setDay(value: String) {
        binding.axsEventInfoDay.text = value
    }

    fun setDescription(value: String) {
        binding.axsEventInfoDescription.text = value
    }

    fun setTime(value: String) {
        binding.axsEventInfoTime.text = value
    }

    fun setTitle(value: String) {
        binding.axsEventInfoTitle.text = value
    }

    /**
     * Applies the text appearance first and the color second, so an explicit color attribute wins
     * over any color in the appearance. A zero resource id or a null color list leaves the view as
     * it is.
     */
    private fun TextView.applyTextAttrs(
        array: TypedArray,
        @StyleableRes styleId: Int,
        @StyleableRes colorId: Int
    ) {
        val styleResId = array.getResourceId(styleId, 0)
        if (styleResId != 0) {
            TextViewCompat.setTextAppearance(this, styleResId)
        }
        val textColor = array.getColorStateList(colorId)
        if (textColor != null) {
            setTextColor(textColor)
        }
    }

    /**
     * marqueInfo affects only the time view; shortFormat goes straight to formatEventDate.
     */
    fun setupWithEvent(event: AXSEvent, marqueInfo: Boolean = false, shortFormat: Boolean = false) {
        val formatted = formatEventDate(context, event, shortFormat)

        setDay(formatted.day)
        setDate(formatted.date)
        setTime(formatted.time)
        setTitle(event.title)
        // Builds "title, city, state" through a string resource when both city and state are set;
        // otherwise it shows the venue title alone.
        setDescription(
            event.venue.run {
                if (city != null && state != null) {
                    context.getString(R.string.axs_template_order_venue, title, city, state)
                } else {
                    title
                }
            }
        )

        // When marqueInfo is false, nothing here undoes a marquee set by an earlier call.
        if (marqueInfo) {
            binding.axsEventInfoTime.marquee()
        }
    }

    companion object {

        fun formatEventDate(context : Context, event: AXSEvent, shortFormat: Boolean = false): FormattedDateTime {
            val isLivestream = event.livestreamEnabled
            // A livestream uses the doors-open UTC time when it has a date, and otherwise the UTC
            // start. Any other event uses its local startDate.
            val startDate = if (isLivestream && event.doorsOpenedTimeUTC.date != null) event.doorsOpenedTimeUTC else if (isLivestream) event.startDateUTC else event.startDate
            // Uppercased in the default locale; if formatting returns null, the day falls back to
            // the TBD string.
            val day = startDate.format(Services.dayOfWeekFormatter(isLivestream))?.uppercase(Locale.getDefault()) ?: context.getString(R.string.axs_template_order_tbd)

            // Only livestreams pass the flag to the formatters; other events use the default
            // overloads.
            val formatterDate = if (isLivestream) Services.dateFormatter(DateFormatStyle.Medium, isLivestream) else Services.dateFormatter(DateFormatStyle.Medium)
            val formatterTime = if (isLivestream) Services.timeFormatter(DateFormatStyle.Short, isLivestream) else Services.timeFormatter(DateFormatStyle.Short)

            // A livestream shows the device's zone. Any other event shows the zone of its
            // startDate, which is null when that time lacks a date or a zone id.
            val timeZone = if (isLivestream) getLocalTimeZone(Services) else getTimeZone(event)

            var date = startDate.format(formatterDate)?.uppercase(Locale.getDefault())

            // Appends the timezone name to a formatted time, if one is known
            fun applyTimezoneFormat(time: String): String {
                // With no zone name the time comes back unchanged.
                val updatedTime = timeZone?.let {
                    context.getString(R.string.axs_ticket_detail_timezone_format, time, timeZone)
                } ?: time
                return updatedTime
            }

            // In full format a livestream shows its UTC start time even when startDate is the
            // doors-open time; in short format the time comes from the same instant as the date.
            var time = (if (isLivestream && !shortFormat) event.startDateUTC.format(formatterTime) else startDate.format(formatterTime))
                ?.let(::applyTimezoneFormat)

            // Uses UTC for livestreams and local time otherwise, and gets the same zone suffix as
            // the event time.
            var doorsOpenedTime = (if (isLivestream) event.doorsOpenedTimeUTC else event.doorsOpenedTime).format(formatterTime)?.let(::applyTimezoneFormat)

            fun localized(@StringRes formatRes: Int, value: String?) = context.getString(formatRes, value)
            fun localized(@StringRes formatRes: Int, first: String, second: String) = context.getString(formatRes, first, second)

            // The branches cover every combination of date-only, short format, date null and doors
            // time null. For example, a full-format event that is not date-only and has both
            // values gets its date wrapped in the date format, and its time becomes doors time and
            // event time joined by time_full_format.
            when {
                // In short format a date-only event shows no time.
                event.isDateOnly && shortFormat && date != null -> {
                    time = ""
                }
                event.isDateOnly && shortFormat && date == null -> {
                    date = ""
                    time = ""
                }
                // In full format a date-only event shows the doors-open time in place of the start
                // time.
                event.isDateOnly && !shortFormat && date != null && doorsOpenedTime != null -> {
                    date = localized(R.string.axs_ticket_detail_date_format, date)
                    time = localized(R.string.axs_ticket_detail_door_time_format, doorsOpenedTime)
                }
                event.isDateOnly && !shortFormat && date != null && doorsOpenedTime == null -> {
                    time = ""
                }
                // An unknown date with a known doors time gets the dash placeholder, so the date
                // line is not blank.
                event.isDateOnly && !shortFormat && date == null && doorsOpenedTime != null -> {
                    date = context.getString(R.string.axs_ticket_detail_date_dash)
                    time = localized(R.string.axs_ticket_detail_door_time_format, doorsOpenedTime)
                }
                event.isDateOnly && !shortFormat && date == null && doorsOpenedTime == null -> {
                    date = ""
                    time = ""
                }
                // Short format keeps the zoned time without a label.
                !event.isDateOnly && shortFormat && date != null -> {
                    date = localized(R.string.axs_ticket_detail_date_format, date)
                    time = time!!
                }
                !event.isDateOnly && shortFormat && date == null -> {
                    date = ""
                    time = ""
                }
                // The doors and event times are labelled one by one before being joined into a
                // single string.
                !event.isDateOnly && !shortFormat && date != null && doorsOpenedTime != null -> {
                    date = localized(R.string.axs_ticket_detail_date_format, date)
                    doorsOpenedTime = localized(R.string.axs_ticket_detail_door_time_format, doorsOpenedTime)
                    time = localized(R.string.axs_ticket_detail_event_time_format, time)
                    time = localized(R.string.axs_ticket_detail_time_full_format, doorsOpenedTime, time)
                }
                !event.isDateOnly && !shortFormat && date != null && doorsOpenedTime == null -> {
                    date = localized(R.string.axs_ticket_detail_date_format, date)
                    time = localized(R.string.axs_ticket_detail_event_time_format, time)
                }
                // With no date, only the doors-open time is shown.
                !event.isDateOnly && !shortFormat && date == null && doorsOpenedTime != null -> {
                    date = ""
                    time = localized(R.string.axs_ticket_detail_door_time_format, doorsOpenedTime)
                }
                !event.isDateOnly && !shortFormat && date == null && doorsOpenedTime == null -> {
                    date = ""
                    time = ""
                }
            }

            // The when leaves no null in date or time, but orEmpty turns any that remain into "".
            return FormattedDateTime(
                day = day,
                date = date.orEmpty(),
                time = time.orEmpty()
            )
        }

        /**
         * Returns the zone's short display name, using the daylight variant when that instant is
         * in DST. It returns null when the date or zone id is missing. Per java.util.TimeZone, an
         * unknown id resolves to GMT.
         */
        fun getTimeZone(date: AXSTime): String? {
            val utcDate = date.date
            val timeZoneId = date.timeZone
            return if (utcDate != null && timeZoneId != null) {
                val timeZone = TimeZone.getTimeZone(timeZoneId)
                val isDst = timeZone.inDaylightTime(utcDate)
                timeZone.getDisplayName(isDst, TimeZone.SHORT)
            } else {
                null
            }
        }

        /**
         * Used only for events that are not livestreams, and always reads the zone from startDate.
         */
        private fun getTimeZone(event: AXSEvent): String? {
            return getTimeZone(event.startDate)
        }
    }
}
