/*
 * Read-only message built from a Gimbal content descriptor, holding a title, description and
 * campaign id. It is Serializable, so it can be stored or passed with Java serialization.
 */
package com.belrelia.android.api.usercontext;

import java.io.Serializable;

public class UserContextMessage implements Serializable {

    private String title;
    public String getTitle() {
        return title;
    }

    private String description;
    public String getDescription() {
        return description;
    }

    private String campaignId;
    public String getCampaignId() {
        return campaignId;
    }

    public UserContextMessage(String title, String description, String campaignId) {
        this.title = title;
        this.description = description;
        this.campaignId = campaignId;
    }
}
