/*
 * Gson model of the reply to adding a credit card, which holds the card under "creditCard".
 */
package com.belrelia.sdk.bank.api

import com.belrelia.sdk.bank.models.AXSCreditCard
import com.google.gson.annotations.SerializedName

data class AXSAddCreditCardResponse(
  @SerializedName("creditCard") val creditCard: AXSCreditCard
)
