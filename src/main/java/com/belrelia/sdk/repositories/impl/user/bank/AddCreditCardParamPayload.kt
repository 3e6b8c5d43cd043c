/*
 * Models a request body for adding a credit card, which Gson serializes using the PascalCase key
 * that SerializedName sets on every field.
 */
package com.belrelia.sdk.repositories.impl.user.bank

import com.google.gson.annotations.SerializedName

/**
 * Only billingAddress2 and stateId are nullable, and Gson skips null fields unless it is set to
 * serialize them, so those keys may be missing. creditCardNumber, memberId and mobileId are Longs
 * written as JSON numbers, while securityCode stays a String.
 */
data class AddCreditCardParamPayload (
    @SerializedName("CountryId")
    val countryId: Int,

    @SerializedName("BillingAddress1")
    val billingAddress1: String,

    @SerializedName("BillingAddress2")
    val billingAddress2: String?,

    @SerializedName("ZipCode")
    val zipCode: String,

    @SerializedName("ActivityType")
    val activityType: Int,

    @SerializedName("StateId")
    val stateId: Int?,

    @SerializedName("SiteSkinId")
    val siteSkinId: String,

    @SerializedName("City")
    val city: String,

    @SerializedName("CreditCardType")
    val creditCardType: Int,

    @SerializedName("DeviceIdentifier")
    val deviceIdentifier: String,

    @SerializedName("MemberId")
    val memberId: Long,

    @SerializedName("DeviceType")
    val deviceType: String,

    @SerializedName("FullName")
    val fullName: String,

    @SerializedName("CreditCardNumber")
    val creditCardNumber: Long,

    @SerializedName("ExpirationMonth")
    val expirationMonth: Int,

    @SerializedName("SecurityCode")
    val securityCode: String,

    @SerializedName("MobileId")
    val mobileId: Long,

    @SerializedName("ExpirationYear")
    val expirationYear: Int
)
