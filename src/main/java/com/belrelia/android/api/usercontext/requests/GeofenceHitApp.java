/*
 * Gson model for the app part of a geofence hit request body.
 */
package com.belrelia.android.api.usercontext.requests;

import com.google.gson.annotations.SerializedName;

public class GeofenceHitApp {
  @SerializedName("axs_app_id") public String axsAppId;
  @SerializedName("client_id") public Integer clientId;
}
