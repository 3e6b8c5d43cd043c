package com.belrelia.sdk.tickets.managers

import com.belrelia.sdk.cache.CacheStorageProvider
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.time.TimeProvider
import java.util.Calendar
import java.util.Date

/**
 * The day-of-event notification's order: the signed-in user's order with the earliest event of today or later whose
 * notification was not shown yet, with the time to show it (9:00 on the event's day in the event's zone, or the
 * event's start when that is earlier). The orders already notified are kept in the SDK's preferences.
 */
class DayOfEventManager internal constructor(
    private val ordersManager: OrdersManager,
    cacheStorageProvider: CacheStorageProvider,
    private val timeProvider: TimeProvider,
) {
    private val prefs = cacheStorageProvider.prefs

    private val shownOrderIds: Set<String>
        get() = prefs.getStringSet(KEY_SHOWN_ORDERS, null).orEmpty()

    fun getDayOfEventForNotification(): Pair<AXSOrder, AXSTime>? {
        val shown = shownOrderIds
        val now = timeProvider.currentTimeInMillis
        return ordersManager.orderHistory.value.orders
            .filter { it.uniqueOrderId !in shown && it.event.startDateUTC.date != null }
            // An event is the day's until the end of its day in its own zone.
            .filter { dayTime(it.event.startDateUTC, 24) > now }
            .minByOrNull { it.event.startDateUTC }
            ?.let { order ->
                val start = order.event.startDateUTC
                order to start.copy(date = Date(minOf(dayTime(start, NOTIFICATION_HOUR), start.date!!.time)))
            }
    }

    fun saveDayOfEventNotificationAsShown(order: AXSOrder) {
        prefs.edit().putStringSet(KEY_SHOWN_ORDERS, shownOrderIds + order.uniqueOrderId).apply()
    }

    fun getDayOfEventNotificationIdForOrder(order: AXSOrder): Int = order.uniqueOrderId.hashCode()

    /** The time at [hour] o'clock of [time]'s day in its zone (24 is the next day's start). */
    private fun dayTime(time: AXSTime, hour: Int): Long = Calendar.getInstance(time.timeZone).apply {
        this.time = time.date!!
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private companion object {
        const val KEY_SHOWN_ORDERS = "com.axssdk.tickets.day_of_event_shown_orders"
        const val NOTIFICATION_HOUR = 9
    }
}
