package com.belrelia.android.api.messages.models;

import com.google.gson.annotations.SerializedName;

/**
 * Identifies the type of a user notification. Possible values include MESSAGE.
 */
public enum UserNotificationType {

    /**
     * Maps to the lowercase wire value "message"; an unlisted value deserializes to null.
     */
    @SerializedName("message")
    MESSAGE
}
