/*
 * Holds a social token with its signature and timestamp, client credentials, region and locale,
 * serialized by Gson under the annotated keys; only sdkCall has a default, 1.
 */
package com.belrelia.sdk.repositories.impl.user.auth

import com.google.gson.annotations.SerializedName

internal data class CheckPlusIdPayload(
    @SerializedName("social_token")
    val token: String,
    @SerializedName("social_token_signature")
    val tokenSignature: String,
    @SerializedName("signature_timestamp")
    val signatureTimestamp: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("client_secret")
    val clientSecret: String,
    @SerializedName("sdkcall")
    val sdkCall: Int = 1,
    @SerializedName("region")
    val regionId: Int,
    @SerializedName("locale")
    val locale: String
)
