/*
 * Request body for sending extra user details to the PlusId endpoint, pairing the social token and
 * client credentials with an AXSPlusIdUserDetails object.
 */
package com.belrelia.sdk.auth.api.plusid

import com.belrelia.sdk.auth.models.AXSPlusIdUserDetails
import com.google.gson.annotations.SerializedName

data class FillPlusIdDetailsPayload(
    @SerializedName("social_token")
    val token: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("client_secret")
    val clientSecret: String,
    val type: String = "PlusId",
    val axsClientId: Int = 1,
    @SerializedName("sdkcall")
    val sdkCall: Int = 1,
    @SerializedName("region")
    val regionId: Int,
    @SerializedName("locale")
    val locale: String,
    val additionalUserInformation: AXSPlusIdUserDetails
)
