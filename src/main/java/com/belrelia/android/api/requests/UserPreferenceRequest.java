/*
 * Copies a user's profile and alert settings into a preference-update body whose names and alert
 * flags use snake_case JSON keys.
 */
package com.belrelia.android.api.requests;

import com.belrelia.android.api.models.UserInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserPreferenceRequest extends BaseRequest {
	public Integer id;
	public String email;
	@SerializedName("first_name")
	public String firstName;
	@SerializedName("last_name")
	public String lastName;
	public UserInfo.Social social;
	/**
	 * Boolean wrappers let a flag stay null, and a default Gson then omits it.
	 */
	@SerializedName("event_performer_alert_active")
	public Boolean isEventPerformerAlertActive;
	@SerializedName("venue_alert_active")
	public Boolean isVenueAlertActive;
	@SerializedName("axs_newsletter_alert_active")
	public Boolean isAxsNewsletterAlertActive;
	@SerializedName("special_offers_alert_active")
	public Boolean isSpecialOffersAlertActive;
	public List<UserInfo.Device> devices;
	public UserInfo.Location location;
	public String locale;

	/**
	 * userInfo and its location must both be non-null, or the constructor throws
	 * NullPointerException.
	 */
	public UserPreferenceRequest(UserInfo userInfo, String locale) {
		id = userInfo.id;
		firstName = userInfo.firstName;
		lastName = userInfo.lastName;
		email = userInfo.email;
		isEventPerformerAlertActive = userInfo.isEventPerformerAlertActive;
		isVenueAlertActive = userInfo.isVenueAlertActive;
		isAxsNewsletterAlertActive = userInfo.isAxsNewsletterAlertActive;
		isSpecialOffersAlertActive = userInfo.isSpecialOffersAlertActive;
		// devices and social are the same objects as in userInfo, so changes to them show up in
		// both.
		devices = userInfo.devices;
		// location is a new object holding only postal code, latitude, longitude and city, so any
		// other Location fields stay unset.
		location = new UserInfo.Location();
		location.postalCode = userInfo.location.postalCode;
		location.latitude = userInfo.location.latitude;
		location.longitude = userInfo.location.longitude;
		location.city = userInfo.location.city;
		social = userInfo.social;
		this.locale = locale;
	}
}
