/*
 * Holds a request body that Gson serializes under snake_case keys, wrapping the nested post
 * parameters with the caller's token, email, method, path, member and region.
 */
package com.belrelia.sdk.repositories.impl.user.bank

import com.google.gson.annotations.SerializedName

data class AddCreditCardPayload(
    @SerializedName("user_access_token")
    val token: String?,
    @SerializedName("user_email")
    val email: String,
    val method: String,
    val path: String,
    @SerializedName("flash_member_id")
    val memberId: Long,
    @SerializedName("flash_region")
    val region: String,
    @SerializedName("post_parameters")
    val postParamPayload: AddCreditCardParamPayload
)
