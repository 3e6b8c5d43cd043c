/*
 * Gson request body that associates a user id and app id with a numeric client id.
 */
package com.belrelia.android.api.identity.requests;

import com.google.gson.annotations.SerializedName;

public class AssociateIdentityRequest {

	@SerializedName("user_id")
	public String userId;

	@SerializedName("axs_app_id")
	public String axsAppId;

	@SerializedName("client_id")
	public int clientId;
}
