/*
 * Defines the state, events, messages and effects for picking a custom listing expiration date and
 * time. The screen sends SetDate, SetTime and Save events and receives GoBack as an effect. Time
 * options come wrapped with an enabled flag, so choices stay visible but can be made unpickable.
 */
package com.belrelia.sdk.tickets.ui.order.sell.expiration

import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState

object CustomExpirationDateContract {

  /**
   * endOfResale and selectedDate must be supplied; the time choice starts null with no options and
   * dataReady false.
   */
  data class State(
    val endOfResale: AXSTime,
    val selectedTimeOption: Time? = null,
    val timeOptions: List<DateWrapper<Time>> = listOf(),
    val selectedDate: AXSTime,
    val allowToday: Boolean = true,
    val dataReady: Boolean = false,
  ) : UIState {
    /**
     * The week offset is 7*24*3600*1000L = 604800000 milliseconds.
     */
    companion object {
      /** A state picking from today to a week ahead (the previews'). */
      fun MOCK() = State(endOfResale = AXSTime(java.util.Date(System.currentTimeMillis() + 7 * 24 * 3600 * 1000L)), selectedDate = AXSTime(java.util.Date()))
    }
  }

  /**
   * Noon fixes hours at 12, while Custom takes any hour count.
   */
  sealed class Time(val hours: Int, val time: AXSTime) {
    class Noon(time: AXSTime) : Time(12, time)
    class Custom(hours: Int, time: AXSTime) : Time(hours, time)
  }

  /**
   * With out T, a DateWrapper<Time.Noon> can be used where a DateWrapper<Time> is expected.
   */
  data class DateWrapper<out T>(
    val item: T,
    val enabled: Boolean = true,
  )

  sealed class Event : UIEvent {
    data class SetDate(val date: AXSTime) : Event()
    data class SetTime(val time: Time) : Event()
    object Save : Event()
  }

  sealed class Message : UIMessage {
    internal data class ExpirationDateChanged(val date: AXSTime) : Message()
  }

  enum class Effect : UIEffect {
    GoBack
  }

}
