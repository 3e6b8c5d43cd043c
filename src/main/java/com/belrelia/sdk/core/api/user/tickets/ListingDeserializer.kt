/*
 * Maps one listing JSON object onto AXSOfferListing, treating listingId and pricePerTicket as
 * required and every other field as optional.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.optInt
import com.belrelia.sdk.core.api.optJsonObject
import com.belrelia.sdk.core.api.optString
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.core.models.AXSTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ListingDeserializer : JsonDeserializer<AXSOfferListing> {

    /**
     * A root that is not an object, or a missing listingId or pricePerTicket, throws. Timestamps
     * are read from nested objects, so {"createdDateTime":{"timestamp":1500}} gives AXSTime(1500),
     * while an absent object gives AXSTime(null). Format codes are parsed only when present, so
     * otherwise that field stays null.
     */
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSOfferListing {
        val listingObject = root.asJsonObject
        return AXSOfferListing(listingObject["listingId"].asString
                , listingObject["pricePerTicket"].asFloat
                , AXSTime(listingObject.optJsonObject("createdDateTime")?.get("timestamp")?.asLong)
                , listingObject.optString("sellerNotes")
                , AXSTime(listingObject.optJsonObject("expireDateTime")?.get("timestamp")?.asLong)
                , listingObject.optInt("expirationFormat")?.let { AXSOfferListing.ExpirationFormat.parse(it) }
                , listingObject.optInt("splitFormat")?.let { AXSOfferListing.SplitFormat.parse(it) })
    }
}
