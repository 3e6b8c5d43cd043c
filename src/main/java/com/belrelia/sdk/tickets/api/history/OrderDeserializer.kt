/*
 * Builds an AXSOrder from an order JSON object for Gson. deserialize reads the order-level fields,
 * then takes product-level data from the first product. It has the Gson context deserialize the
 * first event and every seat, and the private helpers then adjust them: patchEventTime sets the
 * event start per system, processTicketId gives each ticket composite ids, and livestream tickets
 * get placeholder text from stringProvider. Fields read with asString or asJsonArray ("system",
 * "region", "uniqueOrderId", "products", the product's "event") have no fallback, so when one is
 * missing the call throws instead of using a default.
 */
package com.belrelia.sdk.tickets.api.history

import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optLong
import com.belrelia.sdk.api.optNumber
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSEvent
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.shared.models.AXSRefund
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.shared.models.AXSTicket
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.utils.tryOrNull
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.TimeZone

/**
 * stringProvider turns a string resource id into text; it is called only to get the placeholder
 * for livestream seat attributes.
 */
internal class OrderDeserializer(
    private val stringProvider: (stringRes: Int,) -> String,
) : JsonDeserializer<AXSOrder> {

    /**
     * Holds the two ids from the optional "flashSeats" object; either may be null when its key is
     * absent.
     */
    private data class FlashSeatsInfo(
        val memberId: Long?,
        val mobileId: Long?,
    )

    @Suppress("ThrowableNotThrown", "CascadeIf")
    override fun deserialize(root: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AXSOrder {
        val jsonObject = root.asJsonObject
        /**
         * The raw string is kept as well as the parsed enum, because the suffix below is cut from
         * it.
         */
        val systemString = jsonObject["system"].asString
        val system = AXSOrder.System.parse(systemString)
        val veritixContextId = jsonObject.optString("veritixContextId")
        val orderNumber = jsonObject.optString("orderNumber").orEmpty()
        val orderState = jsonObject.optString("orderStateCode").orEmpty()
        val createdDate = AXSTime(jsonObject.optString("dateCreatedUtc"))
        val venueRegion = jsonObject["region"].asString
        val region = AXSRegionData.fromRegionId(venueRegion)
        /**
         * Orders without a currency code are treated as USD.
         */
        val currencyCode = jsonObject.optString("currencyCode") ?: "USD"
        val uniqueOrderId = jsonObject["uniqueOrderId"].asString
        val eventConfigId = jsonObject.optString("eventConfigId")
        val flashPortion = jsonObject.optJsonObject("flashSeats")?.let {
            FlashSeatsInfo(
                memberId = it.optLong("memberId"),
                mobileId = it.optLong("mobileId"),
            )
        }
        /**
         * Flash orders get an id that also carries the member id and region, e.g. "123", member 45
         * and region "1" give "123-45:1"; other systems keep the plain id.
         */
        val fullUniqueOrderId = if (system == AXSOrder.System.Flash) {
            "$uniqueOrderId-${flashPortion?.memberId}:$venueRegion"
        } else {
            uniqueOrderId
        }
        val totalPrice = jsonObject.optNumber("totalPrice")

        val products = jsonObject["products"].asJsonArray.map { it.asJsonObject }
        /**
         * first() throws on an empty products array, and every product-level value below (product
         * id, event, wallets, schedule) comes from this first product only.
         */
        val productNode = products.first()

        val productId = productNode.optString("productId")
        val mobileWallets = productNode.optJsonArray("mobileWallets")
        val googleWallet = mobileWallets?.any {
            it.asString == "google"
        } ?: false

        /**
         * Falls back to the event code when no Veritix event id is present.
         */
        val parsedEventId = productNode.optString("veritixEventId")
            ?: productNode.optString("eventCode")

        val parsedEventZoneId = productNode.optString("veritixEventZoneId")
            ?: productNode.optString("zoneId")
        val parsedEventCode = productNode.optString("eventCode").orEmpty()
        /**
         * substringAfter returns the whole string when there is no dash, so "X-Y" gives "Y" but
         * "X" gives "X".
         */
        val parsedSuffix = systemString.substringAfter("-")

        /**
         * Codes that parse to null are dropped; a missing array gives an empty list.
         */
        val flashCategories = productNode
            .optJsonArray("flashEventCategories")?.mapNotNull {
                AXSEvent.FlashEventCategory.parse(it.asInt)
            } ?: ArrayList()

        /**
         * The product's end-date timestamp becomes the event's lastUpdatedDate, with a default
         * AXSTime when absent.
         */
        val eventLastUpdatedDate = productNode
            .optJsonObject("endDate")
            ?.optLong("timestamp")
            ?.let { AXSTime(it) } ?: AXSTime()

        /**
         * Missing ticket texts are dropped, so the list can hold zero to three entries.
         */
        val parsedGlobalTicketText = productNode.optJsonObject("zoneGlobalTicketTextInfo")?.let {
            AXSEvent.GlobalTexts(
                listOfNotNull(
                    it.optString("globalTicketText1"),
                    it.optString("globalTicketText2"),
                    it.optString("globalTicketText3"),
                )
            )
        }

        val events = productNode["event"].asJsonArray
        /**
         * Only the first event of the first product is used; the copy applies the product-level
         * fields first, then patchEventTime adjusts its start time.
         */
        val rawEvent = context.deserialize<AXSEvent>(events[0].asJsonObject, AXSEvent::class.java)
            .copy(
                lastUpdatedDate = eventLastUpdatedDate,
                flashEventCategories = flashCategories,
                globalTicketText = parsedGlobalTicketText,
            )
            .patchEventTime(
                system = system,
                productNode = productNode,
            )
        /**
         * Seats from all products are merged. A seat that fails to deserialize is skipped by
         * tryOrNull. Ids are built before distinctBy, so generated ids also take part in
         * deduplication, and the first seat with a given id wins.
         */
        val parsedTickets = products.asSequence().flatMap { product ->
            product["seats"].asJsonArray
        }.mapNotNull { seat ->
            tryOrNull {
                seat.asJsonObject to context.deserialize<AXSTicket>(seat, AXSTicket::class.java)
            }
        }.map { (seatJson, ticket) ->
            ticket.processTicketId(
                json = seatJson,
                productId = productId,
                uniqueOrderId = uniqueOrderId,
                eventCode = parsedEventCode,
            )
        }.distinctBy {
            // The id compared here is the one set by processTicketId, which is filled in when the
            // server sent none.
            it.id
        }.map { ticket ->
            // Livestream events show unknown seat attributes
            if (rawEvent.livestreamEnabled) {
                ticket.updateTicketWithLivestreamData()
            } else {
                ticket
            }
        }.map {
            // Every ticket gets the first product's id, even tickets from later products.
            it.copy(productId = productId)
        }.toList()

        val orderPrimaryId = jsonObject.optString("primaryOrderId")

        val fanClubId = jsonObject.optString("FanClubMemberId")

        /**
         * A missing subtotal becomes 0.
         */
        val subtotal = jsonObject.optDouble("subTotalPrice") ?: 0

        val accountNumber = jsonObject.optString("accountNumber")
        val accountName = jsonObject.optString("accountName")
        /**
         * The schedule type comes from the first product and is Standard when the code is absent.
         */
        val scheduleType = productNode.optInt("scheduleAnnouncedType")?.let {
            AXSOrder.ScheduleType.fromCode(it)
        } ?: AXSOrder.ScheduleType.Standard

        /**
         * Fees without a numeric price are dropped; a missing array yields an empty list.
         */
        val fees = jsonObject.optJsonArray("fees")?.map {
            it.asJsonObject
        }?.mapNotNull {
            AXSOrder.Fee(
                cost = it.optDouble("price") ?: return@mapNotNull null,
                description = it.optString("description").orEmpty(),
            )
        }.orEmpty()

        val taxes = jsonObject.parseTaxes()

        val billing = jsonObject.parseBillingInfo()

        return AXSOrder(
            uniqueOrderId = fullUniqueOrderId,
            veritixContextId = veritixContextId,
            orderType = system,
            systemString = systemString,
            orderNumber = orderNumber,
            orderState = orderState,
            region = region,
            regionKey = venueRegion,
            memberId = flashPortion?.memberId,
            mobileId = flashPortion?.mobileId,
            currencyCode = currencyCode,
            tickets = parsedTickets,
            createdDate = createdDate,
            eventCode = parsedEventCode,
            event = rawEvent,
            eventConfigId = eventConfigId,
            refund = jsonObject.optJsonObject("refund")?.run {
                // Once a refund object exists, all its keys are required; the deadline is read
                // from the nested "scalar" string.
                AXSRefund(
                    status = AXSRefund.Status.parse(get("RefundStatusId").asInt),
                    statusId = get("RefundStatusId").asInt,
                    deadline = AXSTime(get("RefundDeadlineDateUTC").asJsonObject["scalar"].asString),
                    allowRefund = get("AllowRefund").asBoolean,
                    allowDonate = get("AllowDonate").asBoolean,
                )
            },
            orderPrimaryId = orderPrimaryId,
            totalPrice = totalPrice,
            subtotal = subtotal,
            eventId = parsedEventId,
            isFromGoogle = googleWallet,
            eventZoneId = parsedEventZoneId,
            fanClubId = fanClubId,
            accountNumber = accountNumber,
            accountName = accountName,
            fees = fees,
            tax = taxes,
            billingInfo = billing,
            suffix = parsedSuffix,
            scheduleType = scheduleType,
        )
    }

    /**
     * Returns null when there is no billing object; each address line is nullable on its own.
     */
    private fun JsonObject.parseBillingInfo(): AXSOrder.BillingInfo? {
        val billingJson = optJsonObject("billing") ?: return null
        return AXSOrder.BillingInfo(
            line1 = billingJson.optString("line1"),
            line2 = billingJson.optString("line2"),
            zip = billingJson.optString("zip"),
            city = billingJson.optString("city"),
            state = billingJson.optString("state"),
            country = billingJson.optString("country"),
        )
    }

    /**
     * Maps "name" to description and "value" to cost; taxes without a value are dropped and a
     * missing array gives an empty list.
     */
    private fun JsonObject.parseTaxes(): List<AXSOrder.Tax> {
        return optJsonArray("taxes")?.map {
            it.asJsonObject
        }?.mapNotNull {
            AXSOrder.Tax(
                description = it.optString("name").orEmpty(),
                cost = it.optDouble("value") ?: return@mapNotNull null
            )
        }.orEmpty()
    }

    private fun AXSTicket.processTicketId(
        json: JsonObject,
        productId: String?,
        uniqueOrderId: String,
        eventCode: String,
    ): AXSTicket {

        // The ticket's uniqueOrderId is replaced with the composite built from the order id, event
        // code and seat fields.
        val ticket = copy(uniqueOrderId = updateTicketWithFullUniqueId(json, uniqueOrderId, eventCode))

        // An empty id is replaced with one joined from the product and seat fields, which can
        // itself be empty when all of them are blank.
        return if (ticket.id.isEmpty()) {
            // Tickets without an id get one built from the product and seat fields
            val qrId = createTicketId(productId, json)
            ticket.copy(id = qrId)
        } else {
            ticket
        }
    }

    private fun AXSTicket.updateTicketWithLivestreamData(): AXSTicket {
        val unknownString = stringProvider(R.string.axs_ticket_attribute_unknown)
        return this.copy(
            sectionName = unknownString,
            rowName = unknownString,
            barcodeString = "",
            seatName = unknownString,
        )
    }

    /**
     * Blank or null parts are skipped, e.g. product "P1", name "A", blank itemNumber, seat group
     * "7", seat "12" give "P1:A:7:12".
     */
    private fun createTicketId(productId: String?, json: JsonObject): String {
        return listOf(
            productId,
            json.optString("name"),
            json.optString("itemNumber"),
            json.optString("primarySeatGroupId"),
            json.optString("primarySeatId"),
        ).filter {
            !it.isNullOrBlank()
        }.joinToString(":")
    }

    // Joins the order id, event code and seat fields into one id
    private fun updateTicketWithFullUniqueId(
        json: JsonObject,
        uniqueOrderId: String,
        eventCode: String
    ): String {
        // Uses the plain uniqueOrderId, not the Flash form with member id and region, then the
        // event code and seat fields, skipping blank ones, e.g. "123", "EV", seat "12" and id "9"
        // give "123:EV:12:9".
        return listOf(
            uniqueOrderId,
            eventCode,
            json.optString("name"),
            json.optString("itemNumber"),
            json.optString("primarySeatGroupId"),
            json.optString("primarySeatId"),
            json.optString("id"),
        ).filter {
            !it.isNullOrBlank()
        }.joinToString(":")
    }

    private fun AXSEvent.patchEventTime(
        system: AXSOrder.System,
        productNode: JsonObject,
    ): AXSEvent {
        // Systems other than Flash and Veritix return the event unchanged.
        return when (system) {
            /**
             * Flash takes its start time and title from the product node
             */
            AXSOrder.System.Flash -> {
                // Both startDate and startDateUTC get the same value, and a default AXSTime when
                // the product has no start date.
                val startDateUTC = productNode.optJsonObject("startDate")?.asTime() ?: AXSTime()
                val title = productNode.optString("eventTitle") ?: this.title
                this.copy(
                    startDate = startDateUTC,
                    startDateUTC = startDateUTC,
                    title = title
                )
            }
            /**
             * Veritix shifts the start time by the venue's timezone offset
             */
            AXSOrder.System.Veritix -> {
                // The venue's timezone takes priority over the product's IANA id; date-only events
                // are left as they are.
                val iana = this.venue.timeZone ?: productNode.optString("venueIanaTimeZone")
                iana?.takeUnless { this.isDateOnly }?.let { eventTimeZone ->
                    val date = this.startDate.date
                    val eventTimeZoneOffset = if (date != null) {
                        // getOffset gives the zone's offset in milliseconds at that instant,
                        // daylight saving included, e.g. -14,400,000 for America/New_York in
                        // summer. An unknown id resolves to GMT, which gives 0.
                        TimeZone.getTimeZone(eventTimeZone).getOffset(date.time)
                    } else {
                        0
                    }
                    // The offset is applied only to a specified start date; otherwise the existing
                    // startDateUTC is kept with its value unchanged and only its timezone fields
                    // set.
                    val timeZoneStartDate = this.startDate.takeIf {
                        it.specified
                    }?.minus(eventTimeZoneOffset) ?: this.startDateUTC
                    val patchedStartDate = timeZoneStartDate.copy(
                        timezoneId = eventTimeZone,
                        timezoneNameOffsetSuffix = eventTimeZone
                    )
                    // Only startDateUTC is replaced; startDate keeps its original value.
                    copy(startDateUTC = patchedStartDate)
                } ?: this
            }
            else -> this
        }
    }
}
