/*
 * Request body for the PlusId check call; its @SerializedName annotations set the snake_case JSON
 * keys the server reads.
 */
package com.belrelia.sdk.auth.api.plusid

import com.google.gson.annotations.SerializedName

/**
 * Only sdkCall has a default (1); callers such as PlusIdApi.checkPlusIdStatus supply every other
 * field.
 */
data class CheckPlusIdPayload(
    @SerializedName("social_token")
    val token: String,
    @SerializedName("social_token_signature")
    val tokenSignature : String,
    @SerializedName("signature_timestamp")
    val signatureTimestamp : String,
    @SerializedName("client_id")
    val clientId : String,
    @SerializedName("client_secret")
    val clientSecret : String,
    @SerializedName("sdkcall")
    val sdkCall: Int = 1,
    @SerializedName("region")
    val regionId: Int,
    @SerializedName("locale")
    val locale: String
)
