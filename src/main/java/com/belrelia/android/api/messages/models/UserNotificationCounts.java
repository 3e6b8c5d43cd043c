package com.belrelia.android.api.messages.models;

import java.io.Serializable;

/**
 * Holds the number of unread user notifications.
 *
 */
public class UserNotificationCounts implements Serializable {
    /**
     * The count of unread notifications for the identity set on the client.
     */
    public int numUnread;
}
