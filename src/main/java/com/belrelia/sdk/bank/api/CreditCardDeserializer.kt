/*
 * Turns a JSON object into an AXSCreditCard by mapping the brand key to a card type and reading
 * the id, last four digits, expiry month and expiry year.
 */
package com.belrelia.sdk.bank.api

import com.belrelia.sdk.api.optString
import com.belrelia.sdk.bank.models.AXSCreditCard
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class CreditCardDeserializer: JsonDeserializer<AXSCreditCard> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): AXSCreditCard {
        val json = root.asJsonObject
        val typeKey = json.optString("type")
        // The match is exact and case-sensitive, so "visa", any unlisted key, or whatever
        // optString returns for a missing key all become Unknown.
        val type = when (typeKey) {
            "AMEX" -> AXSCreditCard.Type.AmericanExpress
            "DISCOVER" -> AXSCreditCard.Type.Discover
            "MASTERCARD" -> AXSCreditCard.Type.MasterCard
            "VISA" -> AXSCreditCard.Type.Visa
            else -> AXSCreditCard.Type.Unknown
        }
        // Unlike type, these fields are required, and a missing key throws.
        val id = json.get("id").asString
        val lastFourDigits = json.get("lastFourDigits").asString
        val expMonth = json.get("expMonth").asInt
        val expYear = json.get("expYear").asInt
        return AXSCreditCard(id, lastFourDigits, expMonth, expYear, type)
    }
}
