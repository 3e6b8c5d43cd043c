/*
 * Builds an AXSOfferListing from only the first entry of listing.OfferListings in the response.
 * The id and ask price are required, and the other fields may be null. Both dates go through
 * parseDateToTimeStamp, which reduces each raw string to a numeric timestamp.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.optInt
import com.belrelia.sdk.core.api.optString
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.core.models.AXSTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class FlashListingDeserializer : JsonDeserializer<AXSOfferListing> {

    override fun deserialize(
        root: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AXSOfferListing {
        // An empty OfferListings array makes get(0) throw IndexOutOfBoundsException.
        val listing = root.asJsonObject
            .get("listing")
            .asJsonObject
            .get("OfferListings")
            .asJsonArray
            .get(0)
            .asJsonObject

        return AXSOfferListing(
            id = listing.get("OfferListingId").asString,
            askPrice = listing.get("AskPrice").asFloat,
            dateListed = AXSTime(
                parseDateToTimeStamp(listing.optString("CreateDateTime"))
            ),
            expireDate = AXSTime(
                parseDateToTimeStamp(listing.optString("ExpireDateTime"))
            ),
            sellerNotes = listing.optString("SellerNotes"),
            expirationFormat = listing.optInt("ExpireFormat")?.let {
                // A missing ExpireFormat leaves the field null and parse is never called.
                AXSOfferListing.ExpirationFormat.parse(it)
            },
            splittingFormat = listing.optInt("SplitFormat")?.let {
                AXSOfferListing.SplitFormat.parse(it)
            },
        )
    }

    // Takes the first run of digits in the raw date as the timestamp
    private fun parseDateToTimeStamp(date: String?): Long? {
        // For "abc123def45" this yields 123. A null input or a string with no digits gives null,
        // and a digit run too large for Long makes toLong throw NumberFormatException.
        return date?.let { dateString ->
            dateRegex.find(dateString)?.value?.toLong()
        }
    }

    companion object {
        /**
         * The regex is compiled once in the companion and shared by every instance.
         */
        private val dateRegex = "\\d+".toRegex()
    }
}
