package com.belrelia.sdk.tickets.notifications.schedulers

/**
 * The day-of-event notification: [init] starts following what re-arms it, [scheduleUpcomingNotification] arms the
 * alarm for the next event's day, [showUpcomingNotification] shows it (the alarm's [com.belrelia.sdk.tickets.notifications.DayOfEventReceiver]
 * calls it), [reschedule] replaces the armed alarm and [clear] removes the shown notifications.
 */
abstract class DayOfEventNotificationScheduler {
    abstract fun init()
    abstract fun showUpcomingNotification()
    abstract fun scheduleUpcomingNotification()
    abstract fun reschedule()
    abstract fun clear()
}
