/*
 * Gson request body carrying token, email, method, path, member id and region; unlike the add-card
 * body, the member id is a String and no post parameters follow.
 */
package com.belrelia.sdk.repositories.impl.user.bank

import com.google.gson.annotations.SerializedName

data class GetCreditCardsPayload(
    @SerializedName("user_access_token")
    val token: String?,
    @SerializedName("user_email")
    val email: String,
    val method: String,
    val path: String,
    @SerializedName("flash_member_id")
    val memberId: String,
    @SerializedName("flash_region")
    val region: String
)
