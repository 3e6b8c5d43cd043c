package com.belrelia.android.notifications.models;

import com.belrelia.android.api.messages.models.DeletedUserNotificationsCount;

/**
 * The notification service's DeletedUserNotificationsCount, under the name the API client returns it by.
 */
public class DeletedNotificationsCountDto extends DeletedUserNotificationsCount {
}
