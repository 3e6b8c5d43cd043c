/*
 * Parses a category search response. The total comes from meta.total, and "topMatchCategory"
 * decides which single list among artists, events and venues is read. topMatch is parsed as a list
 * of that same type. The other two lists stay null. An unknown category leaves all lists and
 * topMatch null, keeping only the total.
 */
package com.belrelia.sdk.api.deserializers.search

import com.belrelia.sdk.api.models.search.SearchByCategoryResult
import com.belrelia.sdk.models.AXSArtist
import com.belrelia.sdk.models.AXSSearchCategory
// The discovery screens show search results as the ticketing models (AXSEvent and AXSVenue are an
// order's event and venue): the lists are read as these.
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent as AXSEvent
import com.belrelia.sdk.models.ticketing.AXSTicketingVenue as AXSVenue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class SearchCategoryResultDeserializer : JsonDeserializer<SearchByCategoryResult> {
    /**
     * Matching ignores case, so "Venue" or "VENUE" both map to Venue. Any other string gives
     * Unknown.
     */
    private fun getCategory(key: String) = when (key.lowercase()) {
        "venue" -> AXSSearchCategory.Venue
        "event" -> AXSSearchCategory.Event
        "artist" -> AXSSearchCategory.Artist
        else -> AXSSearchCategory.Unknown
    }

    override fun deserialize(
        element: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SearchByCategoryResult {
        val jsonObject = element.asJsonObject
        // "meta" and its "total" must be present, or parsing throws.
        val total = jsonObject
            .getAsJsonObject("meta")
            .get("total")
            .asInt

        // get returns null for a missing key. That null is checked before topMatch is parsed.
        val topMatchJsonResult = jsonObject.get("topMatch")
        // "topMatchCategory" must be present, because asString is called on it directly.
        val topMatchCategory = getCategory(jsonObject.get("topMatchCategory").asString)

        // The element type of topMatch depends on the branch taken, so it is declared with a star
        // projection.
        var topMatch: List<*>? = null
        var artists: List<AXSArtist>? = null
        var events: List<AXSEvent>? = null
        var venues: List<AXSVenue>? = null
        when (topMatchCategory) {
            AXSSearchCategory.Event -> {
                // The anonymous TypeToken subclass keeps the generic List<AXSEvent> type at
                // runtime. This lets Gson build typed event objects for both the list and
                // topMatch.
                val eventsTypeToken = object : TypeToken<List<AXSEvent>>() {}
                val eventsJsonElement =
                    jsonObject.get("events")
                events = context.deserialize(eventsJsonElement, eventsTypeToken.type)
                if (topMatchJsonResult != null) {
                    topMatch = context.deserialize(
                        topMatchJsonResult,
                        eventsTypeToken.type
                    )
                }
            }

            AXSSearchCategory.Artist -> {
                val artistTypeToken = object : TypeToken<List<AXSArtist>>() {}
                val artistJsonElement =
                    jsonObject.get("artists")
                artists = context.deserialize(artistJsonElement, artistTypeToken.type)

                if (topMatchJsonResult != null) {
                    topMatch = context.deserialize(topMatchJsonResult, artistTypeToken.type)
                }
            }

            AXSSearchCategory.Venue -> {
                val venueTypeToken = object : TypeToken<List<AXSVenue>>() {}
                val venueJsonElement =
                    jsonObject.get("venues")
                venues = context.deserialize(venueJsonElement, venueTypeToken.type)

                if (topMatchJsonResult != null) {
                    topMatch = context.deserialize(topMatchJsonResult, venueTypeToken.type)
                }
            }

            else -> {}
        }

        return SearchByCategoryResult(
            total = total,
            topMatch = if (topMatch.isNullOrEmpty()) null else topMatch,
            artists = artists,
            events = events,
            venues = venues
        )
    }
}
