/*
 * Turns one JSON listing object into an AXSOfferListing. Only listingId is required. Every other
 * field is optional and falls back to a default, an empty AXSTime or null. Time fields are nested
 * objects converted by asTime.
 */
package com.belrelia.sdk.tickets.api.history

import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSOfferListing
import com.belrelia.sdk.shared.models.AXSTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class ListingDeserializer : JsonDeserializer<AXSOfferListing> {

    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): AXSOfferListing {
        val obj = root.asJsonObject

        // This is the one mandatory field. A missing listingId throws here.
        val listingId = obj.get("listingId").asString
        val pricePerTicket = obj.optDouble("pricePerTicket")

        val createdDateTime = obj.optJsonObject("createdDateTime")?.asTime()
            ?: AXSTime()

        // Both an absent splitFormat and an unrecognised code resolve to AnyNumber.
        val splitFormat = obj.optInt("splitFormat")?.let {
            AXSOfferListing.SplitFormat.parse(it) ?: AXSOfferListing.SplitFormat.AnyNumber
        } ?: AXSOfferListing.SplitFormat.AnyNumber

        // The expiration stays null when expirationFormat is absent or not parsed. When the format
        // is known but expireDateTime is absent, the expiration still exists and holds an empty
        // AXSTime.
        val expiration = obj.optInt("expirationFormat")?.let { format ->
            AXSOfferListing.ExpirationFormat.parse(format)?.let { expirationFormat ->
                val expireDateTime = obj.optJsonObject("expireDateTime")?.asTime()
                    ?: AXSTime()
                AXSOfferListing.Expiration(expirationFormat, expireDateTime)
            }
        }

        val sellerNotes = obj.optString("sellerNotes")
        val payoutDestinationId = obj.optString("payoutDestinationId")

        return AXSOfferListing(
            id = listingId,
            pricePerTicket = pricePerTicket,
            createdDate = createdDateTime,
            sellerNotes = sellerNotes,
            expiration = expiration,
            splitFormat = splitFormat,
            payoutDestinationId = payoutDestinationId
        )
    }
}
