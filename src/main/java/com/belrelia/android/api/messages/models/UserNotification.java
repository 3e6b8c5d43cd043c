package com.belrelia.android.api.messages.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Encapsulates a generic AXS user notification. This abstract class can be extended by specific types of
 * notification.
 */
public abstract class UserNotification implements Serializable {
    
    /**
     * Keys match the camelCase JSON names exactly; renaming a field without its annotation would
     * break parsing.
     */
    @SerializedName("id")
    public String id;
    
    @SerializedName("type")
    public UserNotificationType type;
    
    @SerializedName("createTime")
    public String createTime;
    
    @SerializedName("startTime")
    public String startTime;
    
    @SerializedName("endTime")
    public String endTime;
    
    @SerializedName("isRead")
    public boolean isRead;
    
    @SerializedName("isPublic")
    public boolean isPublic;
    
    @SerializedName("axsAppId")
    public String axsAppId;
}
