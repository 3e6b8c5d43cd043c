package com.belrelia.android.api.messages;

import com.belrelia.android.api.identity.models.UserIdentity;
import com.belrelia.android.api.messages.models.DeletedUserNotificationsCount;
import com.belrelia.android.api.messages.models.MessageUserNotification;
import com.belrelia.android.api.messages.models.MessageUserNotificationsResponse;
import com.belrelia.android.api.messages.models.UpdatedUserNotificationsCount;
import com.belrelia.android.api.messages.models.UserNotificationCounts;

import java.util.List;

/**
 * AXS Client for accessing the AXS Messages API.
 */
public interface AXSMessagesClient {

    /**
     * Sets the identity to be used during subsequent API calls. This must be called before calling any other API
     * methods.
     *
     * @param identity AXS User Identity
     */
    void setIdentity(UserIdentity identity);

    /**
     * Gets user notifications of type MESSAGE for the user identity.
     *
     * @param rows number of rows to return
     * @param page page of messages to display.
     * @return list of {@link UserNotification}. Empty list of none found.
     */
    MessageUserNotificationsResponse getMessages(int rows, int page);

    /**
     * Gets a specific user notification of type MESSAGE.
     *
     * @param id unique ID of {@link UserNotification} of type MESSAGE
     * @return The user notification, or null if not found for the provided user identity.
     */
    MessageUserNotification getMessage(String id);

    /**
     * Gets notification counts for the user identity.
     *
     * @return {@link UserNotificationCounts}
     */
    UserNotificationCounts getCounts();

    /**
     * Deletes the Set of user notifications for the user identity.
     *
     * @param ids Set of message IDs to delete.
     * @return Result of number of deleted messages.
     */
    DeletedUserNotificationsCount deleteMessages(List<String> ids);

    /**
     * Marks the associated message as read
     *
     * @param ids Set of IDs of message to mark as read
     * @return number of messages updated
     */
    UpdatedUserNotificationsCount markMessageAsRead(List<String> ids);
}
