/*
 * Turns a listing JSON object into an AXSOfferListing for Gson. The required listingId is read
 * directly; every other field goes through the opt helpers, so absent fields become null or a
 * fallback. Nested date objects go through asTime, and a missing date becomes a default AXSTime().
 */
package com.belrelia.sdk.tickets.api.tickets

import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optLong
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSOfferListing
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.core.utils.TimeZoneMappings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class TicketListingDeserializer : JsonDeserializer<AXSOfferListing> {

    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSOfferListing {
        val jsonObject = root.asJsonObject

        // listingId is required: Gson's get returns null for an absent member, so asString fails
        // and the whole listing is rejected.
        val listingId = jsonObject.get("listingId").asString
        val pricePerTicket = jsonObject.optDouble("pricePerTicket")
        val createdDate = jsonObject.optJsonObject("createdDateTime")?.asTime() ?: AXSTime()


        // Both an absent splitFormat and a code that parse does not recognise fall back to
        // AnyNumber.
        val splitFormat = jsonObject.optInt("splitFormat")?.let { value ->
            AXSOfferListing.SplitFormat.parse(value) ?: AXSOfferListing.SplitFormat.AnyNumber
        } ?: AXSOfferListing.SplitFormat.AnyNumber

        // expiration stays null unless expirationFormat is present and parses. expireDateTime is
        // read only in that case, and defaults to AXSTime() when absent.
        val expiration = jsonObject.optInt("expirationFormat")?.let { value ->
            AXSOfferListing.ExpirationFormat.parse(value)?.let { format ->
                val expirationDate = jsonObject.optJsonObject("expireDateTime")?.asTime() ?: AXSTime()
                AXSOfferListing.Expiration(format = format, expirationDate = expirationDate)
            }
        }

        val sellerNotes = jsonObject.optString("sellerNotes")
        val clawbackSettlementMethodId = jsonObject.optString("clawbackSettlementMethodId")

        return AXSOfferListing(
            id = listingId,
            pricePerTicket = pricePerTicket,
            createdDate = createdDate,
            sellerNotes = sellerNotes,
            expiration = expiration,
            splitFormat = splitFormat,
            clawbackSettlementMethodId = clawbackSettlementMethodId
        )
    }

    /**
     * A timezone longer than five characters, such as "America/New_York", is kept as given. A
     * shorter one, such as "EST", goes through TimeZoneMappings.
     */
    private fun JsonElement.asTime(): AXSTime {
        val timeObject = this.asJsonObject
        val timeZone = timeObject.optString("timezone")?.let {
            if (it.length > 5) {
                it
            } else {
                TimeZoneMappings.getTimeZoneIdentifier(it)
            }
        }

        val timeStamp = timeObject.optLong("timestamp")

        // A numeric timestamp takes precedence. Otherwise the scalar string is used, and it may be
        // null.
        return if (timeStamp != null) {
            AXSTime(timeStamp, timeZone)
        } else {
            AXSTime(timeObject.optString("scalar"), timeZone)
        }
    }

}
