/*
 * Checks that OrderHistoryDeserializer turns an orders response into AXSOrderHistory, with
 * deserializers for the nested types registered on the same Gson. The first test takes the first
 * record of stubs/data/orders.json and wraps it in an object with an orders array, the shape the
 * history is read from. It then asserts fields of the order, its event and venue, and its first
 * ticket. The second test shows that a null error, or an error whose failedServices is null, both
 * leave failedServices null.
 */
package com.belrelia.sdk.tickets.api.history

import com.belrelia.sdk.shared.models.AXSEvent
import com.belrelia.sdk.shared.models.AXSOfferListing
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.shared.models.AXSTicket
import com.belrelia.sdk.shared.models.AXSTicketTransfer
import com.belrelia.sdk.shared.models.AXSVenue
import com.belrelia.sdk.tickets.models.AXSOrderHistory
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class OrderHistoryDeserializerTest {

    @Test
    fun readsTheStandInOrderWithItsTicketsAndEvent() {
        // Every nested type gets its adapter on this one Gson, so reading the history also reads
        // orders, tickets, events, venues, listings and transfer recipients. The order
        // deserializer's function always returns Unknown here.
        val gson = GsonBuilder()
            .registerTypeAdapter(AXSOrderHistory::class.java, OrderHistoryDeserializer())
            .registerTypeAdapter(AXSOrder::class.java, OrderDeserializer { "Unknown" })
            .registerTypeAdapter(AXSTicket::class.java, TicketDeserializer())
            .registerTypeAdapter(AXSEvent::class.java, EventDeserializer())
            .registerTypeAdapter(AXSVenue::class.java, VenueDeserializer())
            .registerTypeAdapter(AXSOfferListing::class.java, ListingDeserializer())
            .registerTypeAdapter(AXSTicketTransfer::class.java, TransferRecipientDeserializer())
            .create()
        // The path is relative to the working directory the tests run in.
        val record = JsonParser.parseString(File("stubs/data/orders.json").readText()).asJsonArray[0]
        val response = JsonObject().apply { add("orders", JsonArray().apply { add(record) }) }

        val history = gson.fromJson(response, AXSOrderHistory::class.java)

        val order = history.orders.single()
        assertEquals("70001", order.uniqueOrderId)
        assertEquals(AXSOrder.System.Veritix, order.orderType)
        assertEquals(AXSRegionData.US, order.region)
        // Compared as text, so the total must print with two decimals: 190.00, not 190.0.
        assertEquals("190.00", order.totalPrice.toString())
        assertEquals("The Copper Lanterns: Lantern Light Tour", order.event.title)
        assertEquals("Larkspur Amphitheater", order.event.venue.name)
        assertEquals(listOf("80001", "80002"), order.tickets.map { it.id })
        val ticket = order.tickets.first()
        assertEquals("GA Lawn", ticket.sectionName)
        assertEquals("BLR1001000011", ticket.barcodeValue)
        assertEquals(AXSTicket.Status.Available, ticket.status)
        assertEquals(95.0, ticket.price)
        // A record with no error block also gives null failedServices.
        assertEquals(null, history.failedServices)
    }

    @Test
    fun aNullErrorOrFailedServicesListMeansNoFailedServices() {
        val gson = GsonBuilder().registerTypeAdapter(AXSOrderHistory::class.java, OrderHistoryDeserializer()).create()

        // Both bodies must end in null: one where the error itself is null, and one where only its
        // list is.
        for (body in listOf("""{"orders": [], "error": null}""", """{"orders": [], "error": {"failedServices": null}}""")) {
            assertEquals(null, gson.fromJson(body, AXSOrderHistory::class.java).failedServices)
        }
    }
}
