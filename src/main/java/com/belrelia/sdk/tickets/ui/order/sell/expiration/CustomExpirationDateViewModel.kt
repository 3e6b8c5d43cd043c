/*
 * A view model that lets the user pick a resale expiration day and one of four fixed times of day,
 * then publishes the resulting moment. The initial state starts from the given selection if it is
 * specified, otherwise from the end of resale. Each date or time event rebuilds the selected
 * moment and re-runs validation through setDate. Time options are rebuilt for every chosen day and
 * disabled once past, and a default is picked among those before end of resale. Save sends the
 * selected date on the message queue and then emits a GoBack effect.
 */
package com.belrelia.sdk.tickets.ui.order.sell.expiration

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.time.TimeProvider
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.input.InputRequirements
import com.belrelia.sdk.ui.utils.input.InputValidation
import com.belrelia.sdk.tickets.ui.order.sell.expiration.CustomExpirationDateContract.DateWrapper
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.TimeZone

class CustomExpirationDateViewModel(

    private val selection: AXSTime,
    private val endOfResale: AXSTime,

    private val timeProvider: TimeProvider,
    private val messageQueue: MessageQueue

) : BaseViewModel<CustomExpirationDateContract.State, CustomExpirationDateContract.Event, CustomExpirationDateContract.Effect>() {

    override fun createInitialState(): CustomExpirationDateContract.State {
        val date = if(selection.specified) selection else endOfResale
        val times = createTimeOptionsForDate(date)
        val time = findTimeForDate(date, times)?.item
        val currentTime = timeProvider.currentTime
        // allowToday is true only if at least one of today's 8, 12, 17 or 20 o'clock options is
        // still later than now; for example, at 21:00 none are, so today is not allowed.
        val hasFutureTime = createTimeOptionsForDate(currentTime)
            .any { it.item.time > currentTime }
        return CustomExpirationDateContract.State(
            endOfResale = endOfResale,
            selectedTimeOption = time,
            timeOptions = times,
            selectedDate = time?.let { setTimeOptionForDate(date, it) } ?: AXSTime(),
            allowToday = hasFutureTime
        )
    }

    override fun handleEvent(event: CustomExpirationDateContract.Event) {
        super.handleEvent(event)
        when(event) {
            is CustomExpirationDateContract.Event.SetDate -> {
                setDate {
                    val times = createTimeOptionsForDate(event.date)
                    // The default time is null when every option is past or not before end of
                    // resale, and setTimeOptionForDate then returns a default AXSTime.
                    val time = findTimeForDate(event.date, times)?.item
                    it.copy(
                        selectedTimeOption = time,
                        timeOptions = times,
                        selectedDate = setTimeOptionForDate(event.date, time)
                    )
                }
            }
            is CustomExpirationDateContract.Event.SetTime -> {
                setDate {
                    it.copy(
                        selectedTimeOption = event.time,
                        selectedDate = setTimeOptionForDate(it.selectedDate, event.time)
                    )
                }
            }
            is CustomExpirationDateContract.Event.Save -> {
                viewModelScope.launch {
                    // The message carries currentState as read when the coroutine runs, and GoBack
                    // is emitted only after send returns.
                    messageQueue.send(CustomExpirationDateContract.Message.ExpirationDateChanged(currentState.selectedDate))
                    setEffect {
                        CustomExpirationDateContract.Effect.GoBack
                    }
                }

            }
        }
    }

    private fun createTimeOptionsForDate(date: AXSTime) = listOf(
        CustomExpirationDateContract.Time.Custom(hours = 8, createTimeOption(date, 8)),
        CustomExpirationDateContract.Time.Noon(createTimeOption(date, 12)),
        CustomExpirationDateContract.Time.Custom(hours = 17, createTimeOption(date, 17)),
        CustomExpirationDateContract.Time.Custom(hours = 20, createTimeOption(date, 20))
    ).map {
        // enabled reflects only whether the option is already past, not whether it falls after end
        // of resale.
        DateWrapper(item = it, enabled = !isInPast(it))
    }

    private fun isInPast(time: CustomExpirationDateContract.Time) = timeProvider.currentTime > time.time
    /**
     * The hour, minute and second are replaced in the date's own time zone, so 8 means 08:00 local
     * to that zone.
     */
    private fun createTimeOption(date: AXSTime, hours: Int): AXSTime {
        val calendar = date.getCalendar().apply {
            set(Calendar.HOUR_OF_DAY, hours)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }

        return calendar.axsTime
    }

    private fun setTimeOptionForDate(date: AXSTime, timeOption: CustomExpirationDateContract.Time?): AXSTime {
        return if (timeOption != null) {
            val calendar = date.getCalendar().apply {
                set(Calendar.HOUR_OF_DAY, timeOption.hours)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }

            calendar.axsTime
        } else AXSTime()
    }

    // Picks noon if available, otherwise the option matching the date's hour, otherwise the earliest option
    private fun findTimeForDate(
        date: AXSTime,
        options: List<DateWrapper<CustomExpirationDateContract.Time>>
    ): DateWrapper<CustomExpirationDateContract.Time>? {
        // Candidates must be still in the future and strictly before end of resale.
        val preferredOptions = options.filter { !isInPast(it.item) }.filter { it.item.time < endOfResale }

        var time = preferredOptions.find { it.item is CustomExpirationDateContract.Time.Noon }

        if (time == null) {
            // The hour is read in the date's zone; for a date at 17:30 with noon excluded, the 17
            // option is chosen if it is still a candidate.
            val hours = date.getCalendar().get(Calendar.HOUR_OF_DAY)
            time = preferredOptions.find { it.item.hours == hours }
        }

        if (time == null) {
            // The last fallback is the earliest remaining candidate, or null if none remain.
            time = preferredOptions.minByOrNull { it.item.hours }
        }

        return time
    }

    private fun setDate(block: (CustomExpirationDateContract.State) -> CustomExpirationDateContract.State) {
        setState(block)
        // Readiness is recomputed in a second step, after the block's state has been applied.
        setState { copy(dataReady = validation.isReady()) }
    }

    private fun AXSTime.getCalendar(): Calendar {
        val currentDate = date
        val zone = timezoneId
        // A missing zone leaves the device default, and a missing date leaves the calendar at the
        // current instant.
        return Calendar.getInstance().apply {
            if (zone != null) {
                timeZone = TimeZone.getTimeZone(zone)
            }
            if (currentDate != null) {
                time = currentDate
            }
        }
    }

    private val Calendar.axsTime: AXSTime
        get() = AXSTime(time, timeZone.id)

    /**
     * The form is ready only when selectedDate has a non-null date.
     */
    private val validation = InputValidation<Unit> {
        register { currentState.selectedDate }
            .require { InputRequirements.check { it.date != null } }
    }

}
