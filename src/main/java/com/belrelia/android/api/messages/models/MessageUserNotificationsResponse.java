package com.belrelia.android.api.messages.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Response object containing list of {@link MessageUserNotification}. Used as a response
 * object by {@link com.belrelia.android.api.messages.AXSMessagesClient#getMessages(int, int)}.
 */
public class MessageUserNotificationsResponse {

    /**
     * Returns non-null list of AXS message notifications.
     *
     * @return list of messages
     */
    public List<MessageUserNotification> getMessages() {
        return messages;
    }

    private List<MessageUserNotification> messages;

    public MessageUserNotificationsResponse(List<MessageUserNotification> messages) {
        // A null argument is replaced with an empty list, so getMessages never returns null.
        this.messages = messages == null ? new ArrayList<MessageUserNotification>() : messages;
    }
}
