/*
 * Turns a ticket's "offerListing" object into an AXSOfferListing. The two dates are read from
 * their nested "scalar" strings, and the format codes are mapped through their enums' parse().
 */
package com.belrelia.sdk.api.deserializers.user.tickets.orderhistory

import com.belrelia.sdk.api.optFloat
import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads the offer listing of a ticket listed for sale. "listingId" is required; dates are the
 * "scalar" strings of their objects.
 */
class ListingDeserializer : JsonDeserializer<AXSOfferListing> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSOfferListing {
        val json = root.asJsonObject
        // A missing "listingId" throws. A missing price becomes 0f. A missing date object still
        // yields an AXSTime built from null. Absent format codes stay null instead of taking a
        // default.
        return AXSOfferListing(
            id = json["listingId"].asString,
            pricePerTicket = json.optFloat("pricePerTicket") ?: 0f,
            created = AXSTime(json.optJsonObject("createdDateTime")?.optString("scalar")),
            notes = json.optString("sellerNotes"),
            expires = AXSTime(json.optJsonObject("expireDateTime")?.optString("scalar")),
            expirationFormat = json.optInt("expirationFormat")?.let { AXSOfferListing.ExpirationFormat.parse(it) },
            splitFormat = json.optInt("splitFormat")?.let { AXSOfferListing.SplitFormat.parse(it) },
        )
    }
}
