/*
 * Venue record with address, contact details, coordinates kept as strings, visitor notes, media
 * and keywords; getLocationString formats a short place label.
 */
package com.belrelia.android.api.models;

import com.google.gson.annotations.SerializedName;

public class Venue extends BaseAXSObject {

	public String city;

    public String country;

    public String urlSlug;

    public String latitude;

    public String longitude;

    public String phone1;

    public String phone2;

    public String timezone;

    public String title;

    public String state;

    public String directions;

    public String parking;

    public String boxOffice;

    public String ada;

    @SerializedName("address_line")
    public String addressLine;

	public String venueId;

	public String url;

    public String skinCode;

    public String alias;

    public String currency;

    public MediaInfo.Media media;

    public String postalCode;

	public String address;

	public String venueUrl;

    public String[] keywords;

	public String getLocationString() {
		// Joins city with state, or with country when state is null, so Austin and TX give
		// "Austin, TX". An empty state is still used.
		String location = city + ", " + ((state == null)? country: state);
		return location;
	}

}
