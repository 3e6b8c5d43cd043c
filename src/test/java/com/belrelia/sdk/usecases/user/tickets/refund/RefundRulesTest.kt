/*
 * Unit tests of the refund use cases, run without Koin or a server: each use case is constructed
 * directly and given orders copied from one Flash order parsed from JSON. That order is read with
 * the app's own deserializers. The helpers build refunds, and orders with one ticket per refund,
 * so the tests can vary refund status, deadline, permissions and ticket status one at a time.
 */
package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.EventDeserializer
import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.ListingDeserializer
import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.OrderDeserializer
import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.TicketDeserializer
import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.TransferRecipientDeserializer
import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.VenueDeserializer
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.models.AXSVenue
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RefundRulesTest {

    /**
     * Each model type gets its deserializer, so the nested event, venue, seat and listing parts
     * are read as the app reads them. FLASH-UK is read as AXSOrder.System.Flash, as the first test
     * asserts, and the JSON's one seat, T1, is the template for every ticket below.
     */
    private val flashOrder: AXSOrder = GsonBuilder()
        .registerTypeAdapter(AXSOrder::class.java, OrderDeserializer { "Unknown" })
        .registerTypeAdapter(AXSTicket::class.java, TicketDeserializer())
        .registerTypeAdapter(AXSVenue::class.java, VenueDeserializer())
        .registerTypeAdapter(AXSEvent::class.java, EventDeserializer())
        .registerTypeAdapter(AXSTransferRecipient::class.java, TransferRecipientDeserializer())
        .registerTypeAdapter(AXSOfferListing::class.java, ListingDeserializer())
        .create()
        .fromJson(
            """
            {"system": "FLASH-UK", "uniqueOrderId": "U1", "orderNumber": "B 12", "orderStateCode": "P",
             "region": "2", "currencyCode": "GBP", "flashSeats": {"memberId": 77, "mobileId": 5},
             "products": [{"productId": "P1", "eventCode": "E5",
               "event": [{"eventId": "ev1", "title": {"eventTitleText": "Show"}, "venue": {"venueId": "v1", "title": "Hall"}}],
               "seats": [{"id": "T1", "name": "GA", "barcode": {"value": "BC1", "statusId": 1}}]}]}
            """,
            AXSOrder::class.java
        )

    /**
     * The second AXSRefund argument is always 0 here; the deadline is wrapped in AXSTime, and both
     * permissions default to true.
     */
    private fun refund(status: AXSRefund.Status, deadline: Long, allowRefund: Boolean = true, allowDonate: Boolean = true) =
        AXSRefund(status, 0, AXSTime(deadline), allowRefund, allowDonate)

    /**
     * Makes one copy of the first ticket per argument, each with the given status; a null argument
     * yields a ticket without a refund. For example, flashOrderWith(a, null) gives two tickets,
     * the second without a refund.
     */
    private fun flashOrderWith(vararg refunds: AXSRefund?, status: AXSTicket.Status = AXSTicket.Status.Available) =
        flashOrder.copy(tickets = refunds.map { flashOrder.tickets.first().copy(status = status, refund = it) })

    @Test
    fun mostImportantRefundTakesTheFirstStatusGroupThenTheEarliestDeadline() {
        val getMostImportantRefund = GetMostImportantRefund()
        val refunded = refund(AXSRefund.Status.Refunded, 1_000L)
        val laterError = refund(AXSRefund.Status.Error, 9_000L)
        val earlierError = refund(AXSRefund.Status.Error, 5_000L)

        // Refunded has the earliest deadline (1_000) yet loses: the Error group is chosen first,
        // and within it 5_000 beats 9_000, while the ticket without a refund is skipped.
        val order = flashOrderWith(refunded, laterError, null, earlierError)
        assertEquals(AXSOrder.System.Flash, order.system)
        assertEquals(earlierError, getMostImportantRefund(GetMostImportantRefund.Request(order)).data!!.refund)

        // Other systems carry one refund for the whole order
        val veritix = flashOrder.copy(system = AXSOrder.System.Veritix, refund = refunded, tickets = order.tickets)
        assertEquals(refunded, getMostImportantRefund(GetMostImportantRefund.Request(veritix)).data!!.refund)
        // A Flash order whose only ticket has no refund still answers with data, just with a null
        // refund.
        assertNull(getMostImportantRefund(GetMostImportantRefund.Request(flashOrderWith(null))).data!!.refund)
    }

    @Test
    fun refundAndDonationNeedAnAvailableTicketWithAnAvailableRefundThatAllowsThem() {
        val isRefundAvailable = IsRefundAvailable()
        val isDonateAvailable = IsDonateAvailable()
        val refundOnly = refund(AXSRefund.Status.Available, 1_000L, allowRefund = true, allowDonate = false)

        val order = flashOrderWith(refundOnly)
        assertTrue(isRefundAvailable(IsRefundAvailable.Request(order)).data!!.isAvailable)
        // allowDonate is false, so donation is unavailable while the refund is available.
        assertFalse(isDonateAvailable(IsDonateAvailable.Request(order)).data!!.isAvailable)

        // A ticket that is no longer available (here transferred) is refunded no more
        val forwarded = flashOrderWith(refundOnly, status = AXSTicket.Status.Forwarded)
        // The refund is the same, but the Forwarded ticket status alone makes it unavailable.
        assertFalse(isRefundAvailable(IsRefundAvailable.Request(forwarded)).data!!.isAvailable)

        // A requested refund can't be requested again
        val requested = flashOrderWith(refund(AXSRefund.Status.Requested, 1_000L))
        assertFalse(isRefundAvailable(IsRefundAvailable.Request(requested)).data!!.isAvailable)
        // Both permissions default to true here, so the Requested status alone closes both refund
        // and donation.
        assertFalse(isDonateAvailable(IsDonateAvailable.Request(requested)).data!!.isAvailable)
    }

    @Test
    fun aNewRefundStatusGoesToTheTicketsOfFlashOrdersAndToVeritixOrdersThemselves() {
        val available = refund(AXSRefund.Status.Available, 1_000L)
        val flash = flashOrderWith(available, null)

        val patchedFlash = UpdateTicketsRefund()(UpdateTicketsRefund.Request(flash, AXSRefund.Status.Requested)).data!!.order
        // Only the ticket that had a refund gets the new status; the ticket without one keeps a
        // null refund.
        assertEquals(listOf(AXSRefund.Status.Requested, null), patchedFlash.tickets.map { it.refund?.status })
        // UpdateOrderRefund answers with no data for a Flash order, and UpdateTicketsRefund does
        // the same below for a Veritix one.
        assertNull(UpdateOrderRefund()(UpdateOrderRefund.Request(flash, AXSRefund.Status.Requested)).data)

        // This copy keeps flashOrder's single template ticket, which carries no refund.
        val veritix = flashOrder.copy(system = AXSOrder.System.Veritix, refund = available)
        val patchedVeritix = UpdateOrderRefund()(UpdateOrderRefund.Request(veritix, AXSRefund.Status.Requested)).data!!.order
        assertEquals(AXSRefund.Status.Requested, patchedVeritix.refund!!.status)
        assertNull(UpdateTicketsRefund()(UpdateTicketsRefund.Request(veritix, AXSRefund.Status.Requested)).data)
    }
}
