/*
 * Gson model for one library track. Each SerializedName equals its field name, so the JSON keys
 * match the fields, which are public and set directly.
 */
package com.belrelia.android.api.identity.models;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a song which is to be uploaded to AXS.
 */
public class UserSong
{
    @SerializedName("artistName")
    public String artistName;

    @SerializedName("title")
    public String title;

    @SerializedName("albumName")
    public String albumName;

    @SerializedName("genre")
    public String genre;

    @SerializedName("playCount")
    public int playCount;

    @SerializedName("skipCount")
    public int skipCount;

    @SerializedName("dateAdded")
    public String dateAdded;

    @SerializedName("dateLastPlayed")
    public String dateLastPlayed;

    /**
     * Defaults to true unless the caller sets it otherwise.
     */
    @SerializedName("isStoredOnDevice")
    public boolean isStoredOnDevice = true;
}
