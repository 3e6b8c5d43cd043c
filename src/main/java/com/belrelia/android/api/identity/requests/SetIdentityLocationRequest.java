package com.belrelia.android.api.identity.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that sets an identity's location; field names map to the snake_case JSON keys.
 */
public class SetIdentityLocationRequest {

	@SerializedName("axs_app_id")
	public String axsAppId;

	public String city;

	public String country;

	@SerializedName("postal_code")
	public String postalCode;

	public String state;

	public double latitude;

	public double longitude;

	@SerializedName("client_id")
	public int clientId;
}
