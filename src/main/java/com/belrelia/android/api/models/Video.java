package com.belrelia.android.api.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import org.joda.time.DateTime;

public class Video {

    public int id;

    public String title;

    public String description;

    public String duration;

    public boolean live = false;

    public Map<String, String> category;

    public Links links;

    public String locale;

    @SerializedName("startDateTimeISO")
    public DateTime startDateTime;

    @SerializedName("endDateTimeISO")
    public DateTime endDateTime;

    @SerializedName("visibilityDateTimeISO")
    public DateTime visibilityDateTime;

    public MediaInfo.Media media;

    public boolean isHeader = false;


    /**
     *
     * @return true if the video is expired
     */
    public boolean isExpired() {
        // A missing end time means the video never expires.
        return endDateTime != null && endDateTime.isBeforeNow();
    }

    /**
     *
     * @return true if the video is upcoming
     */
    public boolean isUpcoming() {
        return startDateTime != null && startDateTime.isAfterNow();
    }

    /**
     *
     * @return true if the video is visible
     */
    public boolean isVisible() {
        // A missing visibility time means the video is visible at once.
        return visibilityDateTime == null || visibilityDateTime.isBeforeNow();
    }

    /**
     * Check if the given video has any associated urls
     * @return true if there are any urls associated with the current video otherwise false
     */
    public boolean hasLink() {
        return getVideoUrl() != null;
    }

    /**
     * Utility method to get a video url, preferring the Android link over the HLS link
     * @return a url to play the video, or null if there is none
     */
    public String getVideoUrl() {
        String url = null;
        if (links != null) {
            if (!TextUtils.isEmpty(links.Android)) {
                url = links.Android;
            } else if (!TextUtils.isEmpty(links.HLS)) {
                url = links.HLS;
            }
        }
        return url;
    }

    public boolean requiresAgeGate() {
        // Matches on category values only, never on keys.
        return category != null && category.containsValue("Age Verification");
    }

    /**
     * Field names match the JSON keys exactly, so they must keep their upper case. As a non-static
     * inner class, it relies on Gson to create it without an outer Video.
     */
    public class Links {

        public String RTMP;

        public String HLS;

        public String Android;
    }
	
}
