package com.belrelia.sdk.notifications

import androidx.annotation.StringRes

/**
 * The notification channels the SDK posts to: the channel id and its user-visible name.
 */
enum class AxsNotificationChannel(val id: String, @StringRes val title: Int) {
    DayOfEvent("axs_day_of_event", R.string.axs_notification_channel_day_of_event)
}
