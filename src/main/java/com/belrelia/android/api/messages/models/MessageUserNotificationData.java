package com.belrelia.android.api.messages.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Encapsulates message data model for MESSAGE user notifications.
 */
public class MessageUserNotificationData implements Serializable {

    public String title;

    /**
     * The JSON key is "body"; the field name shows the content is HTML markup.
     */
    @SerializedName("body")
    public String bodyHtml;

    public String ctaButtonLink;
    public String ctaButtonText;

}
