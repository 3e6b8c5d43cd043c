/*
 * Turns one order JSON object into an AXSOrder. Top-level order fields are read directly. The
 * first entry of "products" supplies the event code, the seats and the event. Seats and the event
 * are handed back to the Gson context, so whatever adapters the caller registered for AXSTicket
 * and AXSEvent do that parsing. Tickets without an id get one built from the product id and seat
 * fields, and are then de-duplicated by id.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.optJsonArray
import com.belrelia.sdk.core.api.optJsonObject
import com.belrelia.sdk.core.api.optLong
import com.belrelia.sdk.core.api.optString
import com.belrelia.sdk.core.managers.locale.LocalesRepository
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.core.models.AXSTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Custom deserializer for [AXSOrder] objects.
 */
internal class OrderDeserializer : JsonDeserializer<AXSOrder> {

    /**
     * Deserialize [root]
     *
     * @return [AXSOrder] object.
     */
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSOrder {

        // Fields read with a plain index and asString, such as "system", "orderNumber", "region"
        // and "currencyCode", must be present: a missing key yields null, and the call on it
        // throws.
        root.asJsonObject.let {
            val rawSystem = it["system"].asString
            val systemType = AXSOrder.System.parse(rawSystem)
            val veritixContextId = it.optString("veritixContextId")
            val id = when (systemType) {
                // Veritix orders use "orderNumber" as their id, while every other system uses
                // "uniqueOrderId".
                AXSOrder.System.Veritix -> it["orderNumber"].asString
                else -> it["uniqueOrderId"].asString
            }

            // The flashSeats block is optional. When it is absent, both Flash Seats ids passed to
            // AXSOrder are null.
            val flashSeats = it["flashSeats"]?.asJsonObject?.let { flashSeatsJson ->
                FlashSeatsInfo(flashSeatsJson.optLong("memberId"), flashSeatsJson.optLong("mobileId"))
            }

            // Only the first product is read, and an empty "products" array throws here.
            val productObject = it["products"].asJsonArray[0].asJsonObject
            val productId = productObject.optString("productId")
            val eventCode = productObject["eventCode"].asString
            var flashEventCategories = productObject.optJsonArray("flashEventCategories")?.mapNotNull { cat ->
                AXSEvent.FlashEventCategory.parse(cat.asInt)
            }
            // A missing category array becomes an empty list, so the event copy below never
            // receives null. Codes for which parse returns null are dropped by mapNotNull.
            if (flashEventCategories == null) flashEventCategories = mutableListOf()

            // parse tickets and set an ID if necessary
            val tickets = productObject["seats"].asJsonArray
                .map { seatElement -> seatElement.asJsonObject to context.deserialize<AXSTicket>(seatElement, AXSTicket::class.java) }
                .map { (seatJson, axsTicket) -> processTicketId(seatJson, axsTicket, productId) }
                .distinctBy { ticket -> ticket.id }

            // The event comes from the first element of the product's "event" array and is copied
            // with the categories parsed above.
            val event = context.deserialize<AXSEvent>(productObject["event"].asJsonArray[0].asJsonObject, AXSEvent::class.java)
                .copy(flashEventCategories = flashEventCategories)
            val orderNumber = it["orderNumber"].asString
            val orderStateCode = it["orderStateCode"].asString

            // "dateCreated" is optional, so AXSTime may receive null here.
            val time = AXSTime(it.optJsonObject("dateCreated")?.optString("scalar"))

            val region = LocalesRepository.RegionData.fromRegionId(it["region"].asString)
            val currencyCode = it["currencyCode"].asString

            // The whole refund block is optional. Once it is present, every field read inside it
            // is required.
            val refund = it.optJsonObject("refund")?.let { refund ->
                val statusId = refund["RefundStatusId"].asInt
                val status = AXSOrder.Refund.Status.parse(statusId)
                val deadlineTime = AXSTime(refund["RefundDeadlineDateUTC"].asJsonObject["scalar"].asString)
                AXSOrder.Refund(status, statusId, deadlineTime, refund["AllowRefund"].asBoolean, refund["AllowDonate"].asBoolean)
            }
            return AXSOrder(id, veritixContextId, systemType, rawSystem, orderNumber, orderStateCode, region,
                    flashSeats?.memberId, flashSeats?.mobileId, currencyCode, tickets, time, eventCode, event, refund)
        }
    }

    /**
     * Creates a temporal identifier for the element created from an order.
     *
     * @param seatJson The Json seat representation.
     * @param ticket The Ticket object which we need fix.
     * @return The Ticket object with a temporal id if needed.
     */
    private fun processTicketId(seatJson: JsonObject, ticket: AXSTicket, productId: String?): AXSTicket {
        // A non-empty id from the ticket deserializer is kept as it is. Only an empty id is
        // replaced.
        return if (ticket.id.isNotEmpty()) {
            ticket
        } else {
            ticket.copy(id = createTicketId(productId, seatJson))
        }
    }

    /**
     * Create the temporary id of an AXSTicket item.
     *
     * @param productJson Json representation of a Ticket.
     */
    private fun createTicketId(productId: String?, productJson: JsonObject): String {
        // Null or blank parts are skipped before the join. For example, product "P1", name "A",
        // itemNumber "3", a blank group and seat "7" give "P1:A:3:7". Two seats producing the same
        // string collapse to one in distinctBy, which keeps the first.
        val seatId = listOf(productId,
                productJson["name"].asString,
                productJson["itemNumber"].asString,
                productJson.optString("primarySeatGroupId"),
                productJson.optString("primarySeatId"))
                .filter { !it.isNullOrBlank() }
                .joinToString(":")
        return seatId
    }

    /**
     * Holds the two optional Flash Seats ids so they can be read with a single safe call.
     */
    private data class FlashSeatsInfo(val memberId: Long?, val mobileId: Long?)
}
