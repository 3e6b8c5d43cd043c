/*
 * Converts one order JSON object into an AXSOrder. Order-level fields come from the root, and
 * event, seat and wallet data come from the first entry of products. The nested event and each
 * seat are deserialized through the Gson context and then adjusted. Non-Veritix orders get a start
 * date rebuilt from the product's startDate and timezone. Every ticket gets a composite full
 * unique id, plus a generated id when it has none. Tickets are then de-duplicated by id, and for
 * livestream events their seat details are replaced with placeholder text from stringProvider.
 */
package com.belrelia.sdk.api.deserializers.user.tickets.orderhistory

import com.belrelia.sdk.api.deserializers.R
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optLong
import com.belrelia.sdk.api.optNumber
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.core.utils.TimeZoneMappings
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.TimeZone

/**
 * stringProvider turns an Int key into display text and is only called when building the
 * livestream placeholder.
 */
internal class OrderDeserializer(
    private val stringProvider: (Int) -> String
) : JsonDeserializer<AXSOrder> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSOrder {
        val obj = root.asJsonObject

        // Keys read with get plus asString, asJsonArray or asInt are required: Gson returns null
        // for a missing key and the call then throws, failing the whole order. The opt helpers
        // give nullable results that are handled where they are used.
        val systemJsonValue = obj["system"].asString

        // The unparsed value is also kept and passed on as rawSystem.
        val system = AXSOrder.System.parse(systemJsonValue)

        val veritixContextId = obj.optString("veritixContextId")

        val uniqueOrderId = obj["uniqueOrderId"].asString

        val flashSeats = obj["flashSeats"]?.asJsonObject?.let {
            FlashSeatsInfo(
                memberId = it.optLong("memberId"),
                mobileId = it.optLong("mobileId")
            )
        }

        val totalPrice = obj.optNumber("totalPrice")

        // Only the first product is read; any further products are ignored, and an empty products
        // array throws.
        val product = obj["products"].asJsonArray[0].asJsonObject

        val productId = product.optString("productId")

        val veritixEventId = product.optString("veritixEventId")

        val eventCode = product["eventCode"].asString

        // Codes that parse maps to null are dropped, and a missing array gives an empty list.
        val flashEventCategories =
            product.optJsonArray("flashEventCategories")?.mapNotNull {
                AXSEvent.FlashEventCategory.parse(it.asInt)
            } ?: listOf()


        val endDateObj = product.optJsonObject("endDate")
        // A missing endDate or timestamp falls back to a default AXSTime().
        val endTime = endDateObj?.optLong("timestamp")?.let {
            AXSTime(timestamp = it)
        } ?: AXSTime()

        val eventJson = product["event"].asJsonArray[0].asJsonObject

        // endDate and the category list come from the product and override whatever the event JSON
        // itself produced.
        val eventDeserialized =
            context.deserialize<AXSEvent>(eventJson, AXSEvent::class.java).copy(
                endDate = endTime,
                flashEventCategories = flashEventCategories
            )

        // Veritix orders keep the deserialized event dates as they are
        val event : AXSEvent =
            if (system == AXSOrder.System.Veritix) {
                eventDeserialized
            } else {
                val startDate = product.optJsonObject("startDate")
                
                // Parse and normalize timezone - handle both time zone identifiers and abbreviations
                val rawTimeZone = startDate?.optString("timezone")
                val timeZoneId = rawTimeZone?.let {
                    when {
                        // "Europe/London" has 13 characters and is used as is, while "EST" has 3
                        // and is looked up; a missing timezone falls back to the event's own start
                        // zone.
                        it.length > 5 -> it // Already a proper timezone identifier (e.g., "Europe/London")
                        else -> TimeZoneMappings.getTimeZoneIdentifier(it) // Abbreviation needs mapping
                    }
                } ?: eventDeserialized.startDate.timeZone
                
                // A product timestamp is treated as a UTC instant; without one, the event's
                // startDateUTC is reused.
                val adaptedStartDateUTC = startDate?.optLong("timestamp")?.let {
                    AXSTime(timestamp = it, "UTC")
                } ?: eventDeserialized.startDateUTC

                // getOffset returns milliseconds and includes daylight saving, for example
                // 3,600,000 for Europe/London in summer; Java maps unknown ids to GMT, giving 0. A
                // null date or zone also yields 0.
                val startTimeWithTimeZoneOffset = adaptedStartDateUTC.date?.let {
                    timeZoneId?.let { zoneId ->
                        TimeZone.getTimeZone(zoneId).getOffset(it.time)
                    }?.toLong()
                } ?: 0L

                // startDate is the UTC instant relabelled with the local zone and shifted by the
                // offset, while startDateUTC keeps the unshifted instant.
                eventDeserialized.copy(
                    title = product.optString("eventTitle") ?: eventDeserialized.title,
                    startDate = adaptedStartDateUTC.copy(timeZone = timeZoneId)
                        .plus(startTimeWithTimeZoneOffset),
                    startDateUTC = adaptedStartDateUTC
                )
            }

        // Each parsed ticket is kept beside its raw seat JSON so the id helpers can read the raw
        // seat fields.
        val tickets = product["seats"].asJsonArray.map {
            Pair(
                first = it.asJsonObject,
                second = context.deserialize<AXSTicket>(it, AXSTicket::class.java)
            )
        }

        val processedTickets = tickets.map { (rawSeatData, parsedTicket) ->
            processTicketId(
                raw = rawSeatData,
                ticket = parsedTicket,
                productId = productId,
                uniqueOrderId = uniqueOrderId,
                eventCode = eventCode
            )
        }

        // De-duplication runs after empty ids are filled in, and distinctBy keeps the first ticket
        // for each id.
        val uniqueTickets = processedTickets.distinctBy { it.id }.map {
            if (event.livestreamEnabled) updateTicketWithLivestreamData(it) else it
        }

        val orderNumber = obj["orderNumber"].asString

        val orderStateCode = obj["orderStateCode"].asString

        // AXSTime receives null when dateCreated or its scalar is absent.
        val purchaseDate = obj.optJsonObject("dateCreated")?.optString("scalar")

        val dateCreated = AXSTime(purchaseDate)

        val region = obj["region"].asString

        val regionData = AXSRegionData.fromRegionId(region)

        val currencyCode = obj["currencyCode"].asString

        val eventConfigId = obj.optString("eventConfigId")

        // Flash orders can share uniqueOrderId across members and regions, so for example order
        // 123, member 456 and region 2 give "123-456:2".
        val uniqueId =
            if (system == AXSOrder.System.Flash) {
                "$uniqueOrderId-${flashSeats?.memberId}:$region"
            } else {
                uniqueOrderId
            }

        // True only if some entry of mobileWallets is exactly "google"; a missing array gives
        // false.
        val hasGoogleWallet =
            product.optJsonArray("mobileWallets")?.any {
                it.asString == "google"
            } ?: false

        // refund itself is optional, but once present, all five keys read below are required.
        val refundDetails = obj.optJsonObject("refund")?.let {
            val token = it["RefundStatusId"].asInt

            // The numeric status code is also kept unparsed as code.
            val status = AXSRefund.Status.parse(token)

            val refundDeadline = AXSTime(
                it["RefundDeadlineDateUTC"].asJsonObject["scalar"].asString
            )
            val isAvailableForRefund = it["AllowRefund"].asBoolean

            val isAvailableForDonation = it["AllowDonate"].asBoolean

            AXSRefund(
                status = status,
                code = token,
                deadline = refundDeadline,
                allowRefund = isAvailableForRefund,
                allowDonate = isAvailableForDonation
            )
        }

        val fanClubMemberId = obj.optString("FanClubMemberId")

        return AXSOrder(
            orderId = uniqueOrderId,
            uniqueOrderId = uniqueId,
            contextId = veritixContextId,
            system = system,
            rawSystem = systemJsonValue,
            orderNumber = orderNumber,
            orderStateCode = orderStateCode,
            region = regionData,
            regionId = region,
            memberId = flashSeats?.memberId,
            mobileId = flashSeats?.mobileId,
            currencyCode = currencyCode,
            tickets = uniqueTickets,
            purchaseDate = dateCreated,
            eventCode = eventCode,
            event = event,
            eventConfigId = eventConfigId,
            refund = refundDetails,
            totalPrice = totalPrice,
            veritixEventId = veritixEventId,
            walletSupported = hasGoogleWallet,
            fanclubMembershipId = fanClubMemberId
        )
    }

    /**
     * Blank or missing parts are skipped, so productId "P1", name "A", blank itemNumber and seat
     * ids "G2" and "7" give "P1:A:G2:7".
     */
    private fun createTicketId(
        productId: String?, raw: JsonObject
    ): String = listOf(
        productId,
        raw.optString("name"),
        raw.optString("itemNumber"),
        raw.optString("primarySeatGroupId"),
        raw.optString("primarySeatId")
    ).filter { !it.isNullOrBlank() }.joinToString(":")

    // Stores the full unique id and falls back to a generated id when the ticket has none
    private fun processTicketId(
        raw: JsonObject,
        ticket: AXSTicket,
        productId: String?,
        uniqueOrderId: String,
        eventCode: String
    ): AXSTicket = ticket
        .copy(
            fullUniqueId = updateTicketWithFullUniqueId(
                raw = raw,
                uniqueOrderId = uniqueOrderId,
                eventCode = eventCode
            )
        ).let {
            // An id is generated only when the deserialized id is an empty string.
            if (it.id.isEmpty()) it.copy(
                id = createTicketId(
                    productId = productId,
                    raw = raw
                )
            ) else it
        }

    private fun updateTicketWithFullUniqueId(
        raw: JsonObject,
        uniqueOrderId: String,
        eventCode: String
    ): String {
        // Same joining rule as createTicketId but scoped by order and event code and ending with
        // the seat id, for example "O1:E9:A:3:77".
        val id =
            listOf(
                uniqueOrderId,
                eventCode,
                raw.optString("name"),
                raw.optString("itemNumber"),
                raw.optString("primarySeatGroupId"),
                raw.optString("primarySeatId"),
                raw.optString("id")
            ).filter { !it.isNullOrBlank() }.joinToString(":")

        return id
    }

    data class FlashSeatsInfo(
        val memberId: Long?,
        val mobileId: Long?,
    )


    private fun updateTicketWithLivestreamData(
        ticket: AXSTicket,
    ): AXSTicket {
        /**
         * Section, row and seat all get the same placeholder, and the barcode is cleared.
         */
        val unknown = stringProvider(R.string.axs_ticket_attribute_unknown)
        return ticket.copy(
            section = unknown,
            row = unknown,
            seat = unknown,
            barcode = ""
        )
    }
}
