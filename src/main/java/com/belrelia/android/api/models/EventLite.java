/*
 * Summary view of an event with title, URL, dates, image, venue and follow flags, filled by Gson
 * or by the all-fields constructor.
 */
package com.belrelia.android.api.models;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reduced form of an Event with only summary fields.
 *
 */
public class EventLite extends BaseAXSObject{

	/**
	 * Copies every argument straight into its field with no checks; the two Boolean flags may be
	 * null.
	 */
	public EventLite(String eventId, String eventTitle, String eventUrl,
			String supportingAct, String eventDateTime,
			String eventDateTimeTimeZone, String eventDateTimeISO,
			String eventEndDateTime, boolean dateOnly, String imageUrl,
			String venueName, String venueId, Boolean isFollowed,
			Boolean hasAdditionalDates) {
		
		this.eventId = eventId;
		this.eventTitle = eventTitle;
		this.eventUrl = eventUrl;
		this.supportingAct = supportingAct;
		this.eventDateTime = eventDateTime;
		this.eventDateTimeTimeZone = eventDateTimeTimeZone;
		this.eventDateTimeISO = eventDateTimeISO;
		this.eventEndDateTime = eventEndDateTime;
		this.dateOnly = dateOnly;
		this.imageUrl = imageUrl;
		this.venueName = venueName;
		this.venueId = venueId;
		this.isFollowed = isFollowed;
		this.hasAdditionalDates = hasAdditionalDates;
	}

	
	
	public String eventId;
	public String eventTitle;
	public String eventUrl;
	public String eventDateTime;
	public String eventDateTimeTimeZone;
	public String eventDateTimeISO;
	public String eventEndDateTime;
	public boolean dateOnly;


	/**
	 * Gson reads and writes this under the JSON key largeImage.
	 */
	@SerializedName("largeImage")
	public String imageUrl;
	
	
	
	public String venueName;
	public String venueId;
	
	
	public String supportingAct;
	
	/**
	 * Boxed, so null means no value was supplied, unlike the primitive dateOnly, which defaults to
	 * false.
	 */
	public Boolean isFollowed;
	public Boolean hasAdditionalDates;



	/**
	 * Same logic as Event: eventDateTime is returned when eventDateTimeISO is null or unparseable;
	 * otherwise the ISO instant is rendered again with the same pattern in the device's default
	 * time zone.
	 */
	public String getEventDateTime() {
		String displayEventDate = this.eventDateTime;
		if (eventDateTimeISO == null) return displayEventDate;
		try {
		    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
			Date parsed = format.parse(eventDateTimeISO);
			displayEventDate = format.format(parsed);

		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		return displayEventDate;
	}


}
