/*
 * Bundles a social token, client credentials, region, locale and PlusId user details for Gson
 * serialization.
 */
package com.belrelia.sdk.repositories.impl.user.auth

import com.belrelia.sdk.auth.models.AXSPlusIdUserDetails
import com.google.gson.annotations.SerializedName

/**
 * Unannotated fields keep their property names under Gson's default naming; type defaults to
 * "PlusId", and axsClientId and sdkCall default to 1.
 */
internal data class FillPlusIdDetailsPayload(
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
