/*
 * Turns a card JSON object into an AXSCreditCard by mapping the Type string onto the card-type
 * enum and reading the ID, the last four digits and the expiry month and year directly.
 */
package com.belrelia.sdk.api.deserializers.user.bank

import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSCreditCard
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class CreditCardDeserializer : JsonDeserializer<AXSCreditCard> {
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): AXSCreditCard {
        val json = root.asJsonObject
        val cardTypeString: String? = json.optString("Type")
        // The match is exact and case-sensitive, so "visa" or a missing Type becomes Unknown and
        // does not fail.
        val cardType = when (cardTypeString) {
            "MASTERCARD" -> AXSCreditCard.Type.MasterCard
            "AMEX" -> AXSCreditCard.Type.AmericanExpress
            "VISA" -> AXSCreditCard.Type.Visa
            "DISCOVER" -> AXSCreditCard.Type.Discover
            else -> AXSCreditCard.Type.Unknown
        }

        // These fields are required: a missing key gives a null element, so the asString or asInt
        // call on it throws.
        return AXSCreditCard(
            id = json.get("ID").asString,
            lastDigits = json["LastFourDigits"].asString,
            expirationMonth = json.get("ExpMonth").asInt,
            expirationYear = json.get("ExpYear").asInt,
            type = cardType
        )
    }
}
