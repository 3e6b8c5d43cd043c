/*
 * Billing address nested in AddCreditCardPayload; SerializedName maps the fields to the JSON keys
 * line1, line2, city, state, zip and country, and only line2 may be null.
 */
package com.belrelia.sdk.bank.api

import com.google.gson.annotations.SerializedName

internal data class AddCreditCardAddressPayload(
    @SerializedName("line1") val billingAddress1: String,
    @SerializedName("line2") val billingAddress2: String?,
    @SerializedName("city") val city: String,
    @SerializedName("state") val state: String,
    @SerializedName("zip") val zip: String,
    @SerializedName("country") val country: String,
)
