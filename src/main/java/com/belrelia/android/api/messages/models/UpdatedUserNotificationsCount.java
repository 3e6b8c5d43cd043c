package com.belrelia.android.api.messages.models;

import java.io.Serializable;

/**
 * Holds the number of updated user notifications.
 *
 */
public class UpdatedUserNotificationsCount implements Serializable {
    /**
     * The number of notifications the server marked as read.
     */
    public int numUpdated;
}
