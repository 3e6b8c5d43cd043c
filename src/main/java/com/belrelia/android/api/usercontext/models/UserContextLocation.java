/*
 * Gson model pairing a numeric location id with an enter or exit action.
 */
package com.belrelia.android.api.usercontext.models;

import com.google.gson.annotations.SerializedName;

public class UserContextLocation {
  @SerializedName("location_id") public long locationId;
  @SerializedName("action") public UserContextHitAction action;
}
