package com.belrelia.android.api.messages.models;

import java.io.Serializable;

/**
 * Message to be shown to a user. A child of {@link UserNotification}.
 */
public class MessageUserNotification extends UserNotification implements Serializable {
    /**
     * The payload of the message; it is filled from the JSON "data" object.
     */
    public MessageUserNotificationData data;

}
