/*
 * Gson request part holding only the user id, nullable as an Integer.
 */
package com.belrelia.android.api.usercontext.requests;

import com.google.gson.annotations.SerializedName;

public class GeofenceHitUser {
  @SerializedName("axs_user_id") public Integer axsUserId;
}
