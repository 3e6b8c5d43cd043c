/*
 * Top-level geofence hit body, nesting app, user and location objects under matching JSON keys.
 */
package com.belrelia.android.api.usercontext.requests;

import com.google.gson.annotations.SerializedName;

public class GeofenceHitRequest {
  @SerializedName("app") public GeofenceHitApp app;
  @SerializedName("user") public GeofenceHitUser user;
  @SerializedName("location") public GeofenceHitLocation location;
}
