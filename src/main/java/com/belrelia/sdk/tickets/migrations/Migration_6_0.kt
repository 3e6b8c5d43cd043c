package com.belrelia.sdk.tickets.migrations

import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optLong
import com.belrelia.sdk.api.optNumber
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.migrations.Migration
import com.belrelia.sdk.migrations.Version
import com.belrelia.sdk.shared.models.AXSDeliveryMethodProcess
import com.belrelia.sdk.shared.models.AXSEvent
import com.belrelia.sdk.shared.models.AXSEventCategory
import com.belrelia.sdk.shared.models.AXSEventTicketingStatus
import com.belrelia.sdk.shared.models.AXSLocation
import com.belrelia.sdk.shared.models.AXSOfferListing
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.shared.models.AXSRefund
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.shared.models.AXSSafetyIcon
import com.belrelia.sdk.shared.models.AXSTicket
import com.belrelia.sdk.shared.models.AXSTicketTransfer
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.shared.models.AXSVenue
import com.belrelia.sdk.tickets.cache.CacheManager
import com.belrelia.sdk.utils.tryOrNull
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class Migration_6_0(private val cacheManager: CacheManager) : Migration {
    /**
     * Reads a ticket from the layout used before major version 6 and builds the current AXSTicket,
     * filling in values the old layout lacks.
     */
    internal class TicketDeserializer : JsonDeserializer<AXSTicket> {
        override fun deserialize(
            jsonElement: JsonElement, type: Type, context: JsonDeserializationContext
        ): AXSTicket {
            val json = jsonElement.asJsonObject
            // Fields read with json[...].asX are required: if one is absent, json[...] returns
            // null and the access throws, so a single stored ticket without, for example,
            // "section" or "canSell" fails this deserialization.
            return AXSTicket(
                id = json["id"].asString,
                barcode = json.optString("barcode"),
                renderedBarcode = json.optString("renderedBarcode"),
                barcodeCustomerName = json.optString("barcodeCustomerName"),
                status = when (json["status"].asString) {
                    "Unknown" -> AXSTicket.Status.Unknown
                    "Listed" -> AXSTicket.Status.FsListed
                    "Revoked" -> AXSTicket.Status.FsRevoked
                    "Available" -> AXSTicket.Status.Available
                    "Redeemed" -> AXSTicket.Status.FsRedeemed
                    "Shared" -> AXSTicket.Status.Shared
                    "ShareReceived" -> AXSTicket.Status.ShareReceived
                    "Forwarded" -> AXSTicket.Status.FsForwarded
                    "Unavailable" -> AXSTicket.Status.Unavailable
                    "ForwardReceived" -> AXSTicket.Status.FsReceived
                    else -> AXSTicket.Status.Available
                },
                section = json["section"].asString,
                row = json.optString("row"),
                seat = json["seat"].asString,
                isDeliveryDelayed = json["isDeliveryDelayed"].asBoolean,
                isFlashSeat = json["isFlashSeat"].asBoolean,
                isETicket = json["isETicket"].asBoolean,
                deliveryMethodProcess = json.optString("deliveryMethodProcess")?.let {
                    // valueOf throws IllegalArgumentException for a name outside the enum, so an
                    // unrecognized stored delivery method fails the whole ticket rather than
                    // becoming null; only a missing field yields null.
                    AXSDeliveryMethodProcess.valueOf(it)
                },
                name = json["name"].asString,
                fulfillmentId = json.optString("fulfillmentId"),
                canSell = json["canSell"].asBoolean,
                canTransfer = json["canTransfer"].asBoolean,
                canForward = json["canForward"].asBoolean,
                priceCode = json.optString("priceCode"),
                rowPrintDescription = json.optString("rowPrintDescription"),
                sectionPrintDescription = json.optString("sectionPrintDescription"),
                priceLevelDescription = json.optString("priceLevelDescription"),
                neighborhood = json.optString("neighborhood"),
                neighborhoodPrintDescription = json.optString("neighborhoodPrintDescription"),
                isGA = json.optBoolean("isGA") ?: false,
                description = json.optString("description"),
                entranceInfo = json.optString("entranceInfo"),
                entranceInfoColor = json.optString("entranceInfoColor"),
                seatInfo = json.optString("seatInfo"),
                seatInfo2 = json.optString("seatInfo2"),
                flashBarcode = json.optString("flashBarcode"),
                lastScannedDate = context.deserialize(json["lastScannedDate"], AXSTime::class.java),
                isBarcodeValid = json["isBarcodeValid"].asBoolean,
                seatAttributes = json.optString("seatAttributes"),
                number = json.optLong("number"),
                seatId = json.optString("seatId"),
                primarySeatGroupId = json.optString("primarySeatGroupId"),
                primarySeatId = json.optString("primarySeatId"),
                minPrice = json.optDouble("minPrice"),
                maxPrice = json.optDouble("maxPrice"),
                listing = json.optJsonObject("listing")?.let {
                    // Nested objects go back through the context, so a registered AXSOfferListing
                    // deserializer such as ListingDeserializer handles the listing's old layout as
                    // well.
                    context.deserialize(it, AXSOfferListing::class.java)
                },
                forwardedTo = json.optJsonObject("forwardedTo")?.let {
                    context.deserialize(it, AXSTicketTransfer::class.java)
                },
                primaryOrderId = json.optString("primaryOrderId"),
                transferStartDate = context.deserialize(json["transferStartDate"], AXSTime::class.java),
                listingStartDate = context.deserialize(json["listingStartDate"], AXSTime::class.java),
                eligibilityDate = AXSTime(),
                refund = json.optJsonObject("refund")?.let {
                    context.deserialize(it, AXSRefund::class.java)
                },
                itemPrice = json.optDouble("itemPrice"),
                displaySeatLocator = json["displaySeatLocator"].asBoolean,
                hideLocationUntil = context.deserialize(json["hideLocationUntil"], AXSTime::class.java),
                upgradeOfferId = json.optString("upgradeOfferId"),
                isUpgraded = json.optBoolean("isUpgraded"),
                zoneId = json.optString("zoneId"),
                zoneName = json.optString("zoneName"),
                canTransferSeatLocator = json["canTransferSeatLocator"].asBoolean,
            )
        }
    }
    /**
     * The old recipient layout has no creation time, so created is set to a fresh AXSTime() and is
     * not taken from the cached data.
     */
    internal class TransferRecipientDeserializer : JsonDeserializer<AXSTicketTransfer> {
        override fun deserialize(
            jsonElement: JsonElement, type: Type, context: JsonDeserializationContext
        ): AXSTicketTransfer {
            val json = jsonElement.asJsonObject
            return AXSTicketTransfer(
                transferActionId = json.optString("transferActionId"),
                firstName = json.optString("firstName"),
                lastName = json.optString("lastName"),
                email = json.optString("email"),
                created = AXSTime(),
            )
        }
    }
    /**
     * Performers are not carried over and always come back empty; a missing category defaults to
     * Music, and missing flags default to false.
     */
    internal class EventDeserializer : JsonDeserializer<AXSEvent> {
        override fun deserialize(
            jsonElement: JsonElement, type: Type, context: JsonDeserializationContext
        ): AXSEvent {
            val json = jsonElement.asJsonObject
            return AXSEvent(
                id = json.get("id").asString,
                title = json.get("title").asString,
                presentedBy = json.optString("presentedBy"),
                supporting = json.optString("supporting"),
                startDate = context.deserialize(json.get("startDate"), AXSTime::class.java),
                startDateUTC = context.deserialize(json.get("startDateUTC"), AXSTime::class.java),
                endDate = context.deserialize(json.get("endDate"), AXSTime::class.java),
                doorsOpenedTime = context.deserialize(json.get("doorsOpenedTime"), AXSTime::class.java),
                venue = context.deserialize(json.get("venue").asJsonObject, AXSVenue::class.java),
                performers = emptyList(),
                description = json.optString("description"),
                isDateOnly = json.optBoolean("isDateOnly") ?: false,
                livestreamEnabled = json.optBoolean("livestreamEnabled") ?: false,
                livestreamUrl = json.optString("livestreamUrl"),
                category = json.optString("category")?.let { AXSEventCategory.valueOf(it) }
                    ?: AXSEventCategory.Music,
                ticketingStatus = json.get("eventTicketingStatus").asString.let {
                    // eventTicketingStatus is required and must match an enum name exactly,
                    // otherwise valueOf throws and the event cannot be read.
                    AXSEventTicketingStatus.valueOf(it)
                },
                isStub = json.optBoolean("isStub") ?: false,
                ticketBack = json.optString("ticketBack"),
                safetyBadges = json.optJsonArray("safetyBadges")?.map { badge ->
                    context.deserialize<AXSSafetyIcon>(
                        badge.asJsonObject, AXSSafetyIcon::class.java
                    )
                } ?: emptyList(),
                flashEventCategories = json.optJsonArray("flashEventCategory")?.map {
                    // The stored key is the singular "flashEventCategory" while the model field is
                    // plural; each element must be a string naming an enum constant.
                    AXSEvent.FlashEventCategory.valueOf(it.asString)
                } ?: emptyList(),
                listingContiguous = json["listingContiguous"].asBoolean,
                transferContiguous = json["transferContiguous"].asBoolean,
                ticketingVeritixEventId = json.optString("ticketingVeritixEventId"),
            )
        }
    }
    internal class ListingDeserializer : JsonDeserializer<AXSOfferListing> {
        override fun deserialize(
            jsonElement: JsonElement, type: Type, context: JsonDeserializationContext
        ): AXSOfferListing {
            val json = jsonElement.asJsonObject
            return AXSOfferListing(
                id = json["id"].asString,
                pricePerTicket = json.optDouble("pricePerTicket"),
                created = context.deserialize(json["created"], AXSTime::class.java),
                splitFormat = AXSOfferListing.SplitFormat.valueOf(json["splitFormat"].asString),
                notes = json.optString("notes"),
                expiration = tryOrNull {
                    json.optString("expirationFormat")?.let {
                        AXSOfferListing.ExpirationFormat.valueOf(it)
                    }
                }?.let { AXSOfferListing.Expiration(format = it, expirationDate = AXSTime()) },
            )
        }
    }
    internal class OrderDeserializer : JsonDeserializer<AXSOrder> {
        override fun deserialize(
            jsonElement: JsonElement, type: Type, context: JsonDeserializationContext
        ): AXSOrder {
            val json = jsonElement.asJsonObject
            return AXSOrder(
                uniqueOrderId = json["uniqueOrderId"].asString,
                veritixContextId = json.optString("veritixContextId"),
                fromSystem = json["system"].asString.let { systemValue ->
                    AXSOrder.System.valueOf(systemValue)
                },
                rawSystemValue = json["rawSystem"].asString,
                region = json["region"].asString.let { AXSRegionData.valueOf(it) },
                regionId = json["regionId"].asString,
                memberId = json.optLong("memberId"),
                mobileId = json.optLong("mobileId"),
                currencyCode = json["currencyCode"].asString,
                tickets = json["tickets"].asJsonArray.map { context.deserialize(it, AXSTicket::class.java) },
                orderNumber = json.optString("orderNumber") ?: "",
                orderDate = context.deserialize(json["orderDate"], AXSTime::class.java),
                orderStateCode = json["orderStateCode"].asString,
                eventCode = json["eventCode"].asString,
                eventRef = json.optString("eventConfigId"),
                refund = context.deserialize(json["refund"], AXSRefund::class.java),
                primaryOrderId = json.optString("primaryOrderId"),
                totalPrice = json.optNumber("totalPrice") ?: 0,
                subtotalPrice = json.optDouble("subtotalPrice") ?: 0,
                veritixEventId = json.optString("veritixEventId"),
                walletSupported = json["walletSupported"].asBoolean,
                veritixEventZoneId = json.optString("veritixEventZoneId"),
                fanclubMembershipId = json.optString("fanclubMembershipId"),
                accountNumber = json.optString("accountNumber"),
                accountName = json.optString("accountName"),
                printNames = emptyList(),
                seats = emptyList(),
                state = null,
                eTicketContextId = json.optString("eTicketContextId"),
                scheduleType = json["scheduleType"].asString.let {
                    AXSOrder.ScheduleType.valueOf(it)
                },
                event = context.deserialize(json["event"], AXSEvent::class.java),
            )
        }
    }
    /**
     * The old venue keeps coordinates and place fields flat at the top level, so they are gathered
     * here into a nested AXSLocation.
     */
    internal class VenueDeserializer : JsonDeserializer<AXSVenue> {
        override fun deserialize(
            jsonElement: JsonElement, type: Type, context: JsonDeserializationContext
        ): AXSVenue {
            val json = jsonElement.asJsonObject
            return AXSVenue(
                id = json.optString("id"),
                title = json.optString("title") ?: "",
                location = AXSLocation(
                    latitude = json.optDouble("latitude"),
                    longitude = json.optDouble("longitude"),
                    state = json.optString("state"),
                    city = json.optString("city"),
                ),
                url = json.optString("url"),
                venueReferenceId = json.optString("venueSafetyUrl"),
            )
        }
    }
    override fun isApplicable(currentVersion: Version, previousVersion: Version): Boolean {
        // Applies only when crossing into major version 6 from major 5 or earlier, for example 5.9
        // to 6.0 or 4.2 to 7.1; an upgrade from 6.0 to 6.3 does not match, so the migration runs
        // once per crossing.
        return currentVersion.major >= 6 && previousVersion.major <= 5
    }
    /**
     * This relies on the deserializers above being registered for the read, so the old order
     * history can be parsed before it is written back.
     */
    override fun invoke() {
        // reading and writing back rewrites the cached order history in the current format
        cacheManager.orderHistory = cacheManager.orderHistory
    }
}
