/*
 * Holds one event read by Gson from JSON, with each field mapped through @SerializedName to a
 * differently named JSON key; the getters return the stored values, and only the venue name is
 * altered.
 */
package com.belrelia.sdk.core.event.models.home;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class HomeEvent {
    @SerializedName("eventId")
    private long id;
    @SerializedName("eventTitle")
    private String title;
    @SerializedName("eventUrl")
    private String url;
    @SerializedName("supportingAct")
    private String supportingAct;
    @SerializedName("eventDateTime")
    private Date startTime;
    @SerializedName("eventEndDateTime")
    private Date endTime;
    @SerializedName("largeImage")
    private String imageUrl;
    @SerializedName("venueName")
    private String venueName;
    @SerializedName("venueId")
    private String venueId;

    /**
     * A boxed Boolean, so it stays null when the key is absent rather than defaulting to false.
     */
    @SerializedName("isFollowed")
    private Boolean isFollowed;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSupportingAct() {
        return supportingAct;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVenueName() {
        // A missing venue name becomes an empty string, so callers can use it without a null
        // check; the other String getters can still return null.
        if (venueName == null) {
            return "";
        }
        return venueName;
    }

    public String getVenueId() {
        return venueId;
    }

    public Boolean getIsFollowed() {
        return isFollowed;
    }
}
