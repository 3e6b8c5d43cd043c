/*
 * Builds a pending transfer claim from its JSON payload as a Gson deserializer. It reads the
 * transferor's names and the claim expiry at the top level, then walks each entry of "results",
 * pairing one event with its ticket list and building per-event info with venue, start time,
 * expiry and ticket statuses. Required keys are read with plain accessors, so a missing or
 * wrong-typed one ends deserialization with an exception. Optional keys go through the opt helpers
 * and fall back to defaults such as empty strings or fixed statuses.
 */
package com.belrelia.sdk.tickets.api.claim

import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSEventTicketingStatus
import com.belrelia.sdk.shared.models.AXSLocation
import com.belrelia.sdk.shared.models.AXSTicket
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.shared.models.AXSVenue
import com.belrelia.sdk.tickets.models.AXSPendingTransferClaim
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.TimeZone

class TransferPendingClaimApiDeserializer : JsonDeserializer<AXSPendingTransferClaim> {

    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AXSPendingTransferClaim {
        val obj = root.asJsonObject
        val transferor = obj["transferor"].asJsonObject

        // The claim expiry is interpreted in the device's default time zone, while each event's
        // start time is read as UTC further down.
        val claimExpiration = AXSTime(
            obj["claimExpiration"].asString,
            TimeZone.getDefault().id
        )

        // An empty "results" array gives a claim with no events, but the transferor and expiry are
        // still required.
        val resultsArray = obj["results"].asJsonArray
        val resultObjects = mutableListOf<JsonObject>()
        for (element in resultsArray) {
            resultObjects.add(element.asJsonObject)
        }

        val events = mutableListOf<AXSPendingTransferClaim.EventInfo>()
        for (result in resultObjects) {
            val event = result["event"].asJsonObject
            val ticketsArray = result["tickets"].asJsonArray
            val ticketObjects = mutableListOf<JsonObject>()
            for (ticketElement in ticketsArray) {
                ticketObjects.add(ticketElement.asJsonObject)
            }

            // The nested object is optional. Without it, the abbreviation stays null, the status
            // falls back to BuyNow, the id is empty and dateOnly is false.
            val axsEvent = event.optJsonObject("axsEvent")
            val timeZoneAbbreviation = axsEvent?.let { it.optString("timeZoneAbbreviation") }

            val transferActionId = result["transferActionId"].asString
            val eventText = event["text"].asString
            val venueEl = event["venue"].asJsonObject
            val venueTitle = venueEl["title"].asString
            val venue = AXSVenue(
                name = venueTitle,
                location = AXSLocation(
                    city = venueEl.optString("city"),
                    state = venueEl.optString("state"),
                    country = venueEl.optString("country")
                )
            )

            // The start time string is tagged as UTC, and the abbreviation travels alongside it
            // for display. The per-event expiry uses the time constructor's own default zone.
            val eventTime = AXSTime(event["time"].asString, "UTC", timeZoneAbbreviation)
            val expiresUtc = AXSTime(event["expiresUtc"].asString)

            val tickets = mutableListOf<AXSPendingTransferClaim.TicketInfo>()
            // Section and seat default to empty strings while row may stay null. A ticket without
            // a readable barcodeStatus is marked FsAvailable, for example
            // {"section":"101","seat":"4"} becomes section 101, row null, seat 4, FsAvailable.
            for (ticket in ticketObjects) {
                tickets.add(
                    AXSPendingTransferClaim.TicketInfo(
                        section = ticket.optString("section") ?: "",
                        row = ticket.optString("row"),
                        seat = ticket.optString("seat") ?: "",
                        status = ticket.optInt("barcodeStatus")?.let { AXSTicket.Status.parse(it) }
                            ?: AXSTicket.Status.FsAvailable
                    )
                )
            }

            val image = event.optString("image")
            // The numeric statusId is parsed into a ticketing status, and both a missing nested
            // object and a missing statusId end at BuyNow.
            val ticketingStatus = axsEvent?.let { it.optInt("statusId") }
                ?.let { AXSEventTicketingStatus.parse(it) }
                ?: AXSEventTicketingStatus.BuyNow
            val id = axsEvent?.let { it.optString("id") } ?: ""

            events.add(
                AXSPendingTransferClaim.EventInfo(
                    transferActionId = transferActionId,
                    id = id,
                    veritixEventId = event.optString("veritixEventId"),
                    title = eventText,
                    venue = venue,
                    startTime = eventTime,
                    dateOnly = axsEvent?.let { it.optBoolean("dateOnly") } ?: false,
                    expirationTime = expiresUtc,
                    tickets = tickets,
                    ticketingStatus = ticketingStatus,
                    imageUrl = image
                )
            )
        }

        // The transferor's first and last names are required here, even when every result parsed
        // fine.
        return AXSPendingTransferClaim(
            ownerFirstName = transferor["firstName"].asString,
            ownerLastName = transferor["lastName"].asString,
            events = events,
            expires = claimExpiration
        )
    }
}
