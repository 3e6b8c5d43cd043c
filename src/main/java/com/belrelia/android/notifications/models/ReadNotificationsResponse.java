package com.belrelia.android.notifications.models;

import java.util.List;

/**
 * Posted on the bus once notifications are marked read: the server's count and the ids asked for.
 */
public class ReadNotificationsResponse {

    public final UpdatedNotificationsCountDto count;
    public final List<String> notificationIds;

    public ReadNotificationsResponse(UpdatedNotificationsCountDto count, List<String> notificationIds) {
        this.count = count;
        this.notificationIds = notificationIds;
    }
}
