/*
 * Turns an age in seconds into a localized last-update phrase, using the largest whole unit that
 * fits below a day.
 */
package com.belrelia.sdk.ui.content.tickets.details

import android.content.Context
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.ext.getQuantityString

class Details {
    companion object {
        private const val MINUTE = 60
        private const val HOUR = 60 * 60
        private const val DAY = 24 * 60 * 60

        /**
         * Returns null if either input is null. Counts are truncated, so 150 seconds gives 2
         * minutes and 7199 gives 1 hour. Anything under 3 seconds, including negative values,
         * reads as just now, and 86400 or more reads as a few days.
         */
        fun lastUpdateDescription(seconds: Int?, context: Context?): String? {
            if (seconds == null || context == null) return null
            return when {
                seconds < 3 -> context.getString(R.string.axs_shared_order_history_state_just_now)
                seconds < MINUTE -> context.getQuantityString(R.plurals.axs_shared_order_history_state_x_seconds_format, seconds, seconds)
                seconds < HOUR -> context.getQuantityString(R.plurals.axs_shared_order_history_state_x_minutes_format, seconds / MINUTE, seconds / MINUTE)
                seconds < DAY -> context.getQuantityString(R.plurals.axs_shared_order_history_state_x_hours_format, seconds / HOUR, seconds / HOUR)
                else -> context.getString(R.string.axs_shared_order_history_state_few_days)
            }
        }
    }
}
