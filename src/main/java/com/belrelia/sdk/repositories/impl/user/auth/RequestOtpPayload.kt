/*
 * Holds an OTP request body for Gson, which writes countryCode, phone, loginHash and mfaId under
 * snake_case keys and keeps method's own name.
 */
package com.belrelia.sdk.repositories.impl.user.auth

import com.google.gson.annotations.SerializedName

data class RequestOtpPayload (
    @SerializedName("country_code")
    val countryCode:String,

    @SerializedName("phone_number")
    val phone:String,

    @SerializedName("login_hash")
    val loginHash:String,

    val method:Int,

    @SerializedName("mfa_id")
    val mfaId:String
)
