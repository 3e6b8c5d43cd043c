package com.belrelia.android.notifications.models;

import com.belrelia.android.api.messages.models.UserNotificationCounts;

/**
 * The notification service's UserNotificationCounts, under the name the API client returns it by.
 */
public class UserNotificationCountsDto extends UserNotificationCounts {
}
