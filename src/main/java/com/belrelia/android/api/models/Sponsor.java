/*
 * Sponsor record; Gson binds the snake_case keys link_url, locale, logo_url and sponsor_name to
 * these camel-case fields.
 */
package com.belrelia.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Sponsor Model
 */
public class Sponsor extends BaseAXSObject {

    @SerializedName("link_url")
    public String linkUrl;

    @SerializedName("locale")
    public String locale;

    @SerializedName("logo_url")
    public String logoUrl;

    @SerializedName("sponsor_name")
    public String sponsorName;
}
