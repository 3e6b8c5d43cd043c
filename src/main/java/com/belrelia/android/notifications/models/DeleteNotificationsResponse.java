package com.belrelia.android.notifications.models;

import java.util.List;

/**
 * Posted on the bus once notifications are deleted: the server's count and the ids asked for.
 */
public class DeleteNotificationsResponse {

    public final DeletedNotificationsCountDto count;
    public final List<String> notificationIds;

    public DeleteNotificationsResponse(DeletedNotificationsCountDto count, List<String> notificationIds) {
        this.count = count;
        this.notificationIds = notificationIds;
    }
}
