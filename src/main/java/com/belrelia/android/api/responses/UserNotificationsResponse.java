/*
 * Holds the user's notification list as transfer objects and has no BaseResponse status fields.
 */
package com.belrelia.android.api.responses;

import com.belrelia.android.notifications.models.UserNotificationDto;

import java.util.List;

public class UserNotificationsResponse {
    public List<UserNotificationDto> notifications;
}
