/*
 * Request body for adding a credit card: number, holder name, numeric expiry month and year, and
 * the nested billing address.
 */
package com.belrelia.sdk.bank.api

import com.google.gson.annotations.SerializedName

internal data class AddCreditCardPayload(
  @SerializedName("number") val creditCardNumber: String,
  @SerializedName("fullName") val fullName: String,
  @SerializedName("expirationMonth") val expirationMonth: Int,
  @SerializedName("expirationYear") val expirationYear: Int,
  @SerializedName("address") val address: AddCreditCardAddressPayload
)
