/*
 * Gson request body for creating a device identity. The type is fixed and the constructor sets the
 * operating system, so callers fill in only the remaining public fields before serialization.
 */
package com.belrelia.android.api.identity.requests;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

public class CreateIdentityRequest {

	@SerializedName("type")
	public final String type = "Android";

	@SerializedName("operating_system")
	public final String operatingSystem;

	@SerializedName("axs_app_id")
	public String axsAppId;

	@SerializedName("phone_number")
	public String phoneNumber;

	@SerializedName("client_id")
	public int clientId;

	@SerializedName("advertiser_id")
	public String deviceUniqueId;

	@SerializedName("carrier")
	public String carrier;

	@SerializedName("app_version")
	public String appVersion;

	@SerializedName("device_name")
	public String deviceName;

	@SerializedName("push_id")
	public String urbanAirshipPushId;

	@SerializedName("tracking_id")
	public String omnitureTrackingId;

	public CreateIdentityRequest() {
		// Read from the running device at construction, so Android release 13 gives "Android 13".
		operatingSystem = "Android "+Build.VERSION.RELEASE;
	}
}
