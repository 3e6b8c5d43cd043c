/*
 * JSON body for the push registration PUT, with the platform type defaulting to gcm.
 */
package com.belrelia.android.api.push.requests;

import com.google.gson.annotations.SerializedName;

public class PushRegistrationRequest {

	@SerializedName("pushToken")
	public String registrationId;

	@SerializedName("platformType")
	public String pushPlatformType = "gcm";

	@SerializedName("applicationName")
	public String applicationPackageName;

}
