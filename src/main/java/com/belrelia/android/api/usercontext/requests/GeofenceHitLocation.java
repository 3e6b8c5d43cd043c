/*
 * Gson request part; placeId is written under the JSON key external_id, and action as a plain int.
 */
package com.belrelia.android.api.usercontext.requests;

import com.google.gson.annotations.SerializedName;

public class GeofenceHitLocation {
  @SerializedName("external_id") public String placeId;
  @SerializedName("action") public int action;
}
