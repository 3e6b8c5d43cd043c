package com.belrelia.android.notifications.models;

import com.belrelia.android.api.messages.models.MessageUserNotificationData;

import java.io.Serializable;
import java.util.List;

/**
 * A user notification as the notifications API sends it.
 */
public class UserNotificationDto implements Serializable {

    public String id;

    public UserNotificationType type;

    public String createTime;

    public String startTime;

    public String endTime;

    public boolean isRead;

    public boolean isPublic;

    public String axsAppId;

    /**
     * The app features the notification needs to be shown.
     */
    public List<String> requiresFeatures;

    public MessageUserNotificationData data;
}
