package com.belrelia.android.notifications.models;

import com.belrelia.android.api.messages.models.UpdatedUserNotificationsCount;

/**
 * The notification service's UpdatedUserNotificationsCount, under the name the API client returns it by.
 */
public class UpdatedNotificationsCountDto extends UpdatedUserNotificationsCount {
}
