/*
 * Reads the first offer listing from a response shaped as listing.OfferListings and turns it into
 * an AXSOfferListing. The create and expire times go through parseDateToTimeStamp. The integer
 * expire and split formats go through their enum parse functions only when they are present.
 */
package com.belrelia.sdk.api.deserializers.user.tickets.listing

import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class FlashListingDeserializer : JsonDeserializer<AXSOfferListing> {

    companion object {
        private val dateRegex: Regex = "\\d+".toRegex()
    }

    // Takes the first run of digits (milliseconds) and converts it to seconds.
    private fun parseDateToTimeStamp(raw: String?): Long? {
        // Integer division truncates, so "1700000000999" gives 1700000000. Null input or a string
        // with no digits gives null, and a leading sign character is ignored.
        return raw?.let { dateRegex.find(it)?.value?.toLong()?.let { number -> number / 1000 } }
    }

    override fun deserialize(
        root: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AXSOfferListing {
        val listings = root.asJsonObject["listing"].asJsonObject["OfferListings"].asJsonArray
        // Only the first listing is used, and an empty array throws here.
        val listing = listings[0].asJsonObject

        return AXSOfferListing(
            id = listing["OfferListingId"].asString,
            pricePerTicket = listing["AskPrice"].asFloat,
            created = AXSTime(
                timestamp = parseDateToTimeStamp(
                    raw = listing.optString("CreateDateTime")
                )
            ),
            notes = listing.optString("SellerNotes"),
            expires = AXSTime(
                timestamp = parseDateToTimeStamp(
                    raw = listing.optString("ExpireDateTime")
                )
            ),
            expirationFormat = listing.optInt("ExpireFormat")?.let {
                AXSOfferListing.ExpirationFormat.parse(it)
            },
            splitFormat = listing.optInt("SplitFormat")?.let {
                AXSOfferListing.SplitFormat.parse(it)
            }
        )
    }
}
