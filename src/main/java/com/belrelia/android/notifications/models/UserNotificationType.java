package com.belrelia.android.notifications.models;

import com.google.gson.annotations.SerializedName;

/**
 * The kinds of user notification the app shows.
 */
public enum UserNotificationType {

    @SerializedName("message")
    MESSAGE
}
