package com.belrelia.android.api.messages.models;

import java.io.Serializable;
import java.util.List;

/**
 * Response object containing list of {@link UserNotification}. Used as a response
 * object by {@link com.belrelia.android.api.messages.AXSMessagesClient#getMessages(int, int)}.
 *
 */
public class UserNotificationsResponse implements Serializable {
    /**
     * Entries may be null when their type is unknown to the deserializer.
     */
    public List<UserNotification> notifications;
}
