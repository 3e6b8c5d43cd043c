/*
 * Gson body where only token may be null; type and code keep their own names as keys.
 */
package com.belrelia.sdk.repositories.impl.user.auth

import com.google.gson.annotations.SerializedName

data class VerifyOtpPayload (
    @SerializedName("mfa_request_token")
    val token:String?,

    @SerializedName("login_hash")
    val loginHash:String,


    val type:Int,
    val code:String
)
