// Stand-in for the Gimbal context SDK (com.qualcommlabs.usercontext, not served by any registry), called members only: one piece of content.
package com.qualcommlabs.usercontext.protocol;

public class ContentDescriptor {

    private String title;
    private String contentDescription;
    private String campaignId;

    public String getTitle() {
        return title;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public String getCampaignId() {
        return campaignId;
    }
}
