/*
 * Moves cached ticket data to the version 6 model when the app's major version moves from 5 or
 * lower to 6 or higher. Nested Gson deserializers each read one JSON object and call a model
 * constructor directly, mapping JSON keys that differ from the property names. Orders hold tickets
 * and an event, events hold a venue, and tickets hold listings, transfers and refunds; these
 * nested objects and every AXSTime are passed back through the JsonDeserializationContext rather
 * than parsed in place. isApplicable decides whether the migration runs, and invoke re-saves the
 * order history held by CacheManager.
 */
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

/**
 * Holds only the CacheManager that invoke reads from and writes to; the deserializer classes below
 * keep no state and do not touch it.
 */
internal class Migration_6_0(private val cacheManager: CacheManager) : Migration {
    /**
     * Keys read with asString or asBoolean are required, because a missing key or a JSON null
     * throws instead of producing a default. Keys read with the opt helpers may be absent, as
     * their nullable results and the ?: fallbacks show.
     */
    internal class TicketDeserializer : JsonDeserializer<AXSTicket> {
        override fun deserialize(
            jsonElement: JsonElement, type: Type, context: JsonDeserializationContext
        ): AXSTicket {
            // asJsonObject throws if the element is an array or a primitive, so the input must be
            // a JSON object.
            val json = jsonElement.asJsonObject
            // Some properties have no key in this JSON and get fixed values: listingEndTime gets
            // an empty AXSTime, allowPaperConversion and thirdPartyAccessBarcode get null, and
            // isOTPExempt gets false. isGA defaults to false when absent, while isUpgraded stays
            // nullable. Status falls back to Available for any unlisted string, so "Pending" gives
            // Available while "Listed" gives FsListed.
            return AXSTicket(
                id = json["id"].asString,
                barcodeValue = json.optString("barcode"),
                barcodeString = json.optString("renderedBarcode"),
                originalCustomerName = json.optString("barcodeCustomerName"),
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
                sectionName = json["section"].asString,
                rowName = json.optString("row"),
                seatName = json["seat"].asString,
                deliveryDelayed = json["isDeliveryDelayed"].asBoolean,
                isFlashSeatTicket = json["isFlashSeat"].asBoolean,
                isETicket = json["isETicket"].asBoolean,
                deliveryProcess = json.optString("deliveryMethodProcess")?.let {
                    // The delivery method text must match an AXSDeliveryMethodProcess constant
                    // name exactly, or valueOf throws IllegalArgumentException; only an absent key
                    // gives a null deliveryProcess.
                    AXSDeliveryMethodProcess.valueOf(it)
                },
                eventName = json["name"].asString,
                fulfillmentId = json.optString("fulfillmentId"),
                resaleAllowed = json["canSell"].asBoolean,
                transferAllowed = json["canTransfer"].asBoolean,
                forwardAllowed = json["canForward"].asBoolean,
                priceCodePrintDescription = json.optString("priceCode"),
                printDescription = json.optString("rowPrintDescription"),
                sectionPrintDescription = json.optString("sectionPrintDescription"),
                priceLevelDescription = json.optString("priceLevelDescription"),
                seatNeighborhood = json.optString("neighborhood"),
                neighborhoodPrintDescription = json.optString("neighborhoodPrintDescription"),
                isGA = json.optBoolean("isGA") ?: false,
                description = json.optString("description"),
                externalEntranceInfo = json.optString("entranceInfo"),
                externalColorCode = json.optString("entranceInfoColor"),
                externalSeatInfo1 = json.optString("seatInfo"),
                externalSeatInfo2 = json.optString("seatInfo2"),
                flashBarcode = json.optString("flashBarcode"),
                lastScannedTime = context.deserialize(json["lastScannedDate"], AXSTime::class.java),
                barcodeIsValid = json["isBarcodeValid"].asBoolean,
                seatAttributes = json.optString("seatAttributes"),
                itemNumber = json.optLong("number"),
                seatId = json.optString("seatId"),
                primarySeatGroupId = json.optString("primarySeatGroupId"),
                primarySeatId = json.optString("primarySeatId"),
                minAskPrice = json.optDouble("minPrice"),
                maxAskPrice = json.optDouble("maxPrice"),
                offerListing = json.optJsonObject("listing")?.let {
                    // The nested listing object goes through the context as AXSOfferListing, so
                    // how it is parsed depends on the deserializer registered for that type.
                    context.deserialize(it, AXSOfferListing::class.java)
                },
                transfer = json.optJsonObject("forwardedTo")?.let {
                    // The JSON key is forwardedTo, and its object becomes the ticket's transfer
                    // through the AXSTicketTransfer deserialization.
                    context.deserialize(it, AXSTicketTransfer::class.java)
                },
                orderId = json.optString("primaryOrderId"),
                transferStartTime = context.deserialize(json["transferStartDate"], AXSTime::class.java),
                listingStartTime = context.deserialize(json["listingStartDate"], AXSTime::class.java),
                listingEndTime = AXSTime(),
                refund = json.optJsonObject("refund")?.let {
                    // Refund is optional here, yet OrderDeserializer passes its refund element to
                    // the context without checking for presence.
                    context.deserialize(it, AXSRefund::class.java)
                },
                price = json.optDouble("itemPrice"),
                displaySeatLocator = json["displaySeatLocator"].asBoolean,
                hideSeatLocation = context.deserialize(json["hideLocationUntil"], AXSTime::class.java),
                upgradeOfferId = json.optString("upgradeOfferId"),
                isUpgraded = json.optBoolean("isUpgraded"),
                zoneId = json.optString("zoneId"),
                zoneName = json.optString("zoneName"),
                allowSeatLocatorTransfer = json["canTransferSeatLocator"].asBoolean,
                allowPaperConversion = null,
                thirdPartyAccessBarcode = null,
                isOTPExempt = false,
            )
        }
    }
    /**
     * Builds a transfer recipient from name and email keys, with the action id as id.
     * transferredOn gets an empty AXSTime, and message and phoneNumber are always null.
     */
    internal class TransferRecipientDeserializer : JsonDeserializer<AXSTicketTransfer> {
        override fun deserialize(
            jsonElement: JsonElement, type: Type, context: JsonDeserializationContext
        ): AXSTicketTransfer {
            // The input must be a JSON object; every key is read through optString, so none of
            // them is required.
            val json = jsonElement.asJsonObject
            return AXSTicketTransfer(
                id = json.optString("transferActionId"),
                firstName = json.optString("firstName"),
                lastName = json.optString("lastName"),
                email = json.optString("email"),
                transferredOn = AXSTime(),
                message = null,
                phoneNumber = null,
            )
        }
    }
    /**
     * Parses an event. id, title, venue, eventTicketingStatus and the two contiguous flags are
     * required, and the remaining keys are optional.
     */
    internal class EventDeserializer : JsonDeserializer<AXSEvent> {
        override fun deserialize(
            jsonElement: JsonElement, type: Type, context: JsonDeserializationContext
        ): AXSEvent {
            // The input must be a JSON object, or asJsonObject throws.
            val json = jsonElement.asJsonObject
            // lastUpdatedDate is read from the endDate key. Category falls back to Music only when
            // the key is absent; an unknown category name throws. Sale, refund, pickup and
            // barcode-reveal times have no source key and get empty AXSTime values, with no media
            // carousel and no external partner.
            return AXSEvent(
                id = json.get("id").asString,
                title = json.get("title").asString,
                presentedBy = json.optString("presentedBy"),
                artists = json.optString("supporting"),
                startDate = context.deserialize(json.get("startDate"), AXSTime::class.java),
                startDateUTC = context.deserialize(json.get("startDateUTC"), AXSTime::class.java),
                lastUpdatedDate = context.deserialize(json.get("endDate"), AXSTime::class.java),
                doorDateTimeUTC = context.deserialize(json.get("doorsOpenedTime"), AXSTime::class.java),
                venue = context.deserialize(json.get("venue").asJsonObject, AXSVenue::class.java),
                description = json.optString("description"),
                isDateOnly = json.optBoolean("isDateOnly") ?: false,
                livestreamEnabled = json.optBoolean("livestreamEnabled") ?: false,
                liveStreamUrl = json.optString("livestreamUrl"),
                axsCategory = json.optString("category")?.let { AXSEventCategory.valueOf(it) }
                    ?: AXSEventCategory.Music,
                eventTicketingStatus = json.get("eventTicketingStatus").asString.let {
                    // eventTicketingStatus is required and must name an AXSEventTicketingStatus
                    // constant exactly.
                    AXSEventTicketingStatus.valueOf(it)
                },
                isEventStub = json.optBoolean("isStub") ?: false,
                ticketBackText = json.optString("ticketBack"),
                safetyIcons = json.optJsonArray("safetyBadges")?.map { badge ->
                    context.deserialize<AXSSafetyIcon>(
                        badge.asJsonObject, AXSSafetyIcon::class.java
                    )
                } ?: emptyList(),
                flashEventCategories = json.optJsonArray("flashEventCategory")?.map {
                    // Each array element must be a string naming a FlashEventCategory; a single
                    // unknown entry makes the whole event fail. A missing array gives an empty
                    // list.
                    AXSEvent.FlashEventCategory.valueOf(it.asString)
                } ?: emptyList(),
                listingContiguous = json["listingContiguous"].asBoolean,
                transferContiguous = json["transferContiguous"].asBoolean,
                saleStartDateTimeUTC = AXSTime(),
                saleEndDateTimeUTC = AXSTime(),
                mediaCarousel = emptyList(),
                externalPartnerId = null,
                refundDeadlineDateTimeUTC = AXSTime(),
                pickUpDateTimeUTC = AXSTime(),
                barcodeRevealDateTimeUTC = AXSTime(),
            )
        }
    }
    /**
     * Parses a resale listing. id, created and splitFormat are required, and splitFormat must be a
     * valid SplitFormat name.
     */
    internal class ListingDeserializer : JsonDeserializer<AXSOfferListing> {
        override fun deserialize(
            jsonElement: JsonElement, type: Type, context: JsonDeserializationContext
        ): AXSOfferListing {
            // The input must be a JSON object, or asJsonObject throws.
            val json = jsonElement.asJsonObject
            // Only the expiration format is read from the JSON; expirationDate is always an empty
            // AXSTime.
            return AXSOfferListing(
                id = json["id"].asString,
                pricePerTicket = json.optDouble("pricePerTicket"),
                createdDate = context.deserialize(json["created"], AXSTime::class.java),
                splitFormat = AXSOfferListing.SplitFormat.valueOf(json["splitFormat"].asString),
                sellerNotes = json.optString("notes"),
                expiration = tryOrNull {
                    // When expirationFormat is absent, the inner block yields null, and the
                    // listing ends up with no expiration.
                    json.optString("expirationFormat")?.let {
                        // A non-null result is then wrapped in Expiration by the trailing let.
                        AXSOfferListing.ExpirationFormat.valueOf(it)
                    }
                }?.let { AXSOfferListing.Expiration(format = it, expirationDate = AXSTime()) },
            )
        }
    }
    /**
     * Parses a cached order together with its tickets and event, which makes it the entry point
     * for the deepest nesting in this file. Fees and tax are always empty, and billingInfo is
     * always null.
     */
    internal class OrderDeserializer : JsonDeserializer<AXSOrder> {
        override fun deserialize(
            jsonElement: JsonElement, type: Type, context: JsonDeserializationContext
        ): AXSOrder {
            // The input must be a JSON object, or asJsonObject throws.
            val json = jsonElement.asJsonObject
            // rawSystem is read twice: once as systemString and once to derive suffix. For
            // "ABC-XY", substringAfter gives "XY", and a value with no dash is kept whole.
            // orderNumber falls back to "" and totalPrice to 0. isFromGoogle comes from
            // walletSupported, and eventId from veritixEventId.
            return AXSOrder(
                uniqueOrderId = json["uniqueOrderId"].asString,
                veritixContextId = json.optString("veritixContextId"),
                orderType = json["system"].asString.let { systemValue ->
                    AXSOrder.System.valueOf(systemValue)
                },
                systemString = json["rawSystem"].asString,
                region = json["region"].asString.let { AXSRegionData.valueOf(it) },
                regionKey = json["regionId"].asString,
                memberId = json.optLong("memberId"),
                mobileId = json.optLong("mobileId"),
                currencyCode = json["currencyCode"].asString,
                tickets = json["tickets"].asJsonArray.map { context.deserialize(it, AXSTicket::class.java) },
                orderNumber = json.optString("orderNumber") ?: "",
                createdDate = context.deserialize(json["orderDate"], AXSTime::class.java),
                orderState = json["orderStateCode"].asString,
                eventCode = json["eventCode"].asString,
                eventConfigId = json.optString("eventConfigId"),
                refund = context.deserialize(json["refund"], AXSRefund::class.java),
                orderPrimaryId = json.optString("primaryOrderId"),
                totalPrice = json.optNumber("totalPrice") ?: 0,
                subtotal = json.optDouble("subtotalPrice") ?: 0,
                eventId = json.optString("veritixEventId"),
                isFromGoogle = json["walletSupported"].asBoolean,
                eventZoneId = json.optString("veritixEventZoneId"),
                fanClubId = json.optString("fanclubMembershipId"),
                accountNumber = json.optString("accountNumber"),
                accountName = json.optString("accountName"),
                scheduleType = json["scheduleType"].asString.let {
                    // scheduleType, system and region must all match enum constant names exactly,
                    // or valueOf throws and the whole order fails.
                    AXSOrder.ScheduleType.valueOf(it)
                },
                event = context.deserialize(json["event"], AXSEvent::class.java),
                fees = emptyList(),
                tax = emptyList(),
                billingInfo = null,
                suffix = json["rawSystem"].asString.substringAfter("-"),
            )
        }
    }
    /**
     * Builds a venue from flat keys, grouping latitude, longitude, state and city into an
     * AXSLocation.
     */
    internal class VenueDeserializer : JsonDeserializer<AXSVenue> {
        override fun deserialize(
            jsonElement: JsonElement, type: Type, context: JsonDeserializationContext
        ): AXSVenue {
            // The input must be a JSON object, or asJsonObject throws.
            val json = jsonElement.asJsonObject
            // name is read from the title key and defaults to an empty string; every other field
            // can stay null.
            return AXSVenue(
                id = json.optString("id"),
                name = json.optString("title") ?: "",
                location = AXSLocation(
                    latitude = json.optDouble("latitude"),
                    longitude = json.optDouble("longitude"),
                    state = json.optString("state"),
                    city = json.optString("city"),
                ),
                url = json.optString("url"),
                safetyGuidelinesIconUrl = json.optString("venueSafetyUrl"),
            )
        }
    }
    /**
     * Compares major versions only. Upgrading from 5.x to 6.x or from 4.x to 7.x returns true,
     * while 6.0 to 6.1 or 5.x to 5.y returns false.
     */
    override fun isApplicable(currentVersion: Version, previousVersion: Version): Boolean {
        return currentVersion.major >= 6 && previousVersion.major <= 5
    }
    /**
     * The getter's result must be fully available before the setter runs, because the setter
     * receives that same value. Any failure in either call propagates out of invoke.
     */
    override suspend fun invoke() {
        // reading and writing back rewrites the cached order history in the current format
        cacheManager.orderHistory = cacheManager.orderHistory
    }
}
