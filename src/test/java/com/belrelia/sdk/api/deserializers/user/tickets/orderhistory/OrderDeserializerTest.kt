/*
 * Tests the order history deserializers on one Gson with every order-related adapter registered.
 * The order() template builds one order whose system and livestream flag vary. Its three seats
 * cover an empty id, a forwarded ticket and a repeated id. The Flash case checks ids, region,
 * refund, dates and tickets; the Veritix case checks that dates come from the event and that
 * livestream seats are blanked.
 */
package com.belrelia.sdk.api.deserializers.user.tickets.orderhistory

import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSOrderHistory
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.models.AXSVenue
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Instant

class OrderDeserializerTest {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(AXSOrderHistory::class.java, OrderHistoryDeserializer())
        .registerTypeAdapter(AXSOrder::class.java, OrderDeserializer { "Unknown" })
        .registerTypeAdapter(AXSTicket::class.java, TicketDeserializer())
        .registerTypeAdapter(AXSVenue::class.java, VenueDeserializer())
        .registerTypeAdapter(AXSEvent::class.java, EventDeserializer())
        .registerTypeAdapter(AXSTransferRecipient::class.java, TransferRecipientDeserializer())
        .registerTypeAdapter(AXSOfferListing::class.java, ListingDeserializer())
        .create()

    /**
     * The $system and $livestream placeholders are filled per call. The third seat repeats the id
     * "T2" to exercise de-duplication.
     */
    private fun order(system: String, livestream: Boolean = false) = """
        {"system": "$system", "uniqueOrderId": "U1", "orderNumber": "B 12", "orderStateCode": "P",
         "region": "2", "currencyCode": "GBP", "veritixContextId": "C9",
         "flashSeats": {"memberId": 77, "mobileId": 5},
         "dateCreated": {"scalar": "2026-05-01T10:00:00"},
         "refund": {"RefundStatusId": 7, "RefundDeadlineDateUTC": {"scalar": "2026-06-01T00:00:00"},
                    "AllowRefund": true, "AllowDonate": false},
         "products": [{"productId": "P1", "eventCode": "E5",
           "startDate": {"timestamp": 1780000000, "timezone": "BST"},
           "event": [{"eventId": "ev1", "title": {"eventTitleText": "Show"}, "livestreamEnabled": $livestream,
                      "eventDateTimeUTC": "2026-07-01T18:00:00", "ticketing": {"statusId": 2},
                      "venue": {"venueId": "v1", "title": "Hall", "latitude": 51.5}}],
           "seats": [
             {"id": "", "name": "GA", "section": "A", "row": "3", "number": "12", "itemNumber": 4,
              "barcode": {"value": "BC1", "statusId": 15},
              "offerListing": {"listingId": "L1", "pricePerTicket": 20.5, "splitFormat": 4}},
             {"id": "T2", "name": "GA", "section": "A", "row": "3", "number": "13",
              "barcode": {"value": "BC2", "statusId": 12},
              "forwardInformation": {"transferActionId": "X1",
                                     "forwardedToCustomer": {"email": "a@b.c", "firstName": "Ann"}}},
             {"id": "T2", "name": "GA", "barcode": {"value": "BC3", "statusId": 1}}
           ]}]}
    """

    @Test
    fun orderFieldsTicketsAndDatesFollowTheApiShape() {
        val history = gson.fromJson(
            """{"orders": [${order("FLASH-UK")}], "error": {"failedServices": [1, 99]}}""",
            AXSOrderHistory::class.java
        )
        // Service 1 maps to Veritix and 99 is left out, giving a one-element list.
        assertEquals(listOf(AXSOrder.System.Veritix), history.failedServices)
        val order = history.orders.single()

        assertEquals(AXSOrder.System.Flash, order.system)
        // Flash orders carry the member id and region in their unique id.
        assertEquals("U1-77:2", order.uniqueOrderId)
        // Region "2" reads as UK; it is also the part after the colon in "U1-77:2", following
        // member id 77.
        assertEquals(AXSRegionData.UK, order.region)
        assertEquals("C9", order.contextId)
        // The test expects RefundStatusId 7 to map to Refunded.
        assertEquals(AXSRefund.Status.Refunded, order.refund?.status)
        // The status comes from the nested event's ticketing statusId 2, which the test expects to
        // map to Cancelled.
        assertEquals(AXSEventTicketingStatus.Cancelled, order.event.ticketingStatus)

        // A Flash start is the product timestamp shifted into its zone (BST, +1h in July).
        assertEquals(1780000000_000L, order.event.startDateUTC.date?.time)
        assertEquals(1780000000_000L + 3_600_000L, order.event.startDate.date?.time)
        // The zone abbreviation BST is expected to come back as the Europe/London zone ID.
        assertEquals("Europe/London", order.event.startDate.timeZone)

        // A seat without id gets one from the product and seat fields; repeated ids are dropped.
        assertEquals(listOf("P1:GA:4", "T2"), order.tickets.map { it.id })
        assertEquals("L1", order.tickets[0].listing?.id)
        assertEquals("a@b.c", order.tickets[1].forwardedTo?.email)
        // Three seats, minus the repeated T2, give 2. The first seat's empty id became P1:GA:4,
        // built from productId, seat name and itemNumber.
        assertEquals(2, order.totalTicketsCount)
    }

    @Test
    fun veritixKeepsEventDatesAndLivestreamHidesSeats() {
        // Here the livestream flag is true, so the seat fields should be blanked.
        val order = gson.fromJson(order("VERITIX", livestream = true), AXSOrder::class.java)

        assertEquals(AXSOrder.System.Veritix, order.system)
        // A Veritix order keeps the plain unique id, without the member and region suffix.
        assertEquals("U1", order.uniqueOrderId)
        // Veritix takes its start from the event's eventDateTimeUTC, not from the product
        // timestamp.
        assertEquals(Instant.parse("2026-07-01T18:00:00Z").toEpochMilli(), order.event.startDateUTC.date?.time)
        assertNull(order.event.startDate.date)
        // Livestream tickets get the lambda's "Unknown" for section and seat and an empty barcode,
        // whatever the seat JSON holds.
        assertTrue(order.tickets.all { it.section == "Unknown" && it.seat == "Unknown" && it.barcode == "" })
        // A system string that is not recognized gives Unknown instead of failing.
        assertEquals(AXSOrder.System.Unknown, gson.fromJson(order("OTHER"), AXSOrder::class.java).system)
    }
}
