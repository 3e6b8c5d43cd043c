/*
 * Builds one search suggestion, mapping the free-text category and the nested ticketing status
 * onto the SDK's enums. Both fall back to Unknown, so only a missing "id" makes this throw.
 */
package com.belrelia.sdk.api.deserializers.search

import com.belrelia.sdk.api.models.search.AXSSearchResult
import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSSearchCategory
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a suggestion: "label" is its title, "category" its kind (event, artist or venue).
 */
internal class SearchResultDeserializer : JsonDeserializer<AXSSearchResult> {
    override fun deserialize(element: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AXSSearchResult {
        val json = element.asJsonObject
        // The category is lowercased before matching, so "Venue" and "VENUE" both give Venue,
        // while an absent or unlisted category gives Unknown. The status is Unknown when
        // "ticketing" or its "statusId" is absent, or when parse returns null.
        return AXSSearchResult(
            id = json["id"].asString,
            title = json.optString("label").orEmpty(),
            description = json.optString("description"),
            category = when (json.optString("category")?.lowercase()) {
                "event" -> AXSSearchCategory.Event
                "artist" -> AXSSearchCategory.Artist
                "venue" -> AXSSearchCategory.Venue
                else -> AXSSearchCategory.Unknown
            },
            ticketingStatus = json.optJsonObject("ticketing")?.optInt("statusId")
                ?.let { AXSEventTicketingStatus.parse(it) } ?: AXSEventTicketingStatus.Unknown,
        )
    }
}
