/*
 * Gson-mapped artist record whose fields are filled from the JSON keys named in the SerializedName
 * annotations. Most getters return the raw fields. getCategory converts the numeric category
 * through EventCategory.fromValue, and getImage picks a single image out of the media info.
 */
package com.belrelia.sdk.core.performers.models;

import com.belrelia.sdk.core.event.models.Event;
import com.belrelia.sdk.core.event.models.EventCategory;
import com.belrelia.sdk.core.event.models.MediaInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Artist {

    /**
     * Read by getId, which ArtistManager compares against the requested id to pick the artist out
     * of a response list.
     */
    @SerializedName("performerId")
    private long artistId;

    @SerializedName("name")
    private String name;

    @SerializedName("major_category_id")
    private Integer category;

    @SerializedName("bio")
    private String bio;

    @SerializedName("url")
    private String url;

    @SerializedName("media")
    private MediaInfo.Media media;

    @SerializedName("events")
    private List<Event> events;

    public long getId() {
        return artistId;
    }

    public String getName() {
        return name;
    }

    public EventCategory getCategory() {
        return EventCategory.fromValue(category);
    }

    public String getBio() {
        return bio;
    }

    public String getUrl() {
        return url;
    }

    public MediaInfo.Media getMedia() {
        return media;
    }

    /**
     * Returns null when there is no media or when getImageForId(19) finds nothing. Otherwise it
     * returns that image's file name.
     */
    public String getImage() {
        if (media == null) {
            return null;
        }

        MediaInfo mediaInfo = media.getImageForId(19);
        if (mediaInfo == null) {
            return null;
        }

        return mediaInfo.fileName;
    }

    public List<Event> getEvents() {
        return events;
    }
}
