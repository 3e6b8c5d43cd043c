/*
 * Holds the reply to adding a credit card, mapping the capitalised JSON keys to error messages, a
 * status code and the new settlement method id.
 */
package com.belrelia.sdk.api.models.user.bank

import com.google.gson.annotations.SerializedName

data class AXSAddCreditCardResponse(
    @SerializedName("ErrorMessages")
    val errorMessages: List<String>? = null,
    @SerializedName("StatusCode")
    val statusCode: Int = 0,
    @SerializedName("SettlementMethodId")
    val settlementId: String = ""
)
