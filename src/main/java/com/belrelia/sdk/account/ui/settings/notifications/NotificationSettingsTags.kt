/*
 * Holds one internal compile-time string constant naming the notification settings header.
 */
package com.belrelia.sdk.account.ui.settings.notifications

internal object NotificationSettingsTags {
    const val HEADER = "NotificationSettingsHeader"
}
