/*
 * Location option with an id, label, numeric value and coordinates.
 */
package com.belrelia.android.api.models;

public class LocationInfo extends BaseAXSObject{

	public long id;
	public String label;
	public long value;
	public double latitude;
	public double longitude;
}
