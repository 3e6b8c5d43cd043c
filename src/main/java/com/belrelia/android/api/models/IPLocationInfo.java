/*
 * Location record with city, stateProvince, countryCode, DMACode, areaCode, latitude, longitude
 * and timezone.
 */
package com.belrelia.android.api.models;

public class IPLocationInfo extends BaseAXSObject {

	public String city;
	public String stateProvince;
	public String countryCode;
	public int DMACode;
	public int areaCode;
	public double latitude;
	public double longitude;
	public String timezone;
}
