/*
 * Upgrades cached order history to the version 6 model layout, and supplies Gson deserializers
 * that read the older cached JSON field names into the current model classes. The migration runs
 * only when the major version crosses from 5 or lower to 6 or higher. It then reads the order
 * history through CacheManager and assigns it straight back. Each deserializer maps one model
 * type. Nested objects such as an order's event, its tickets, a ticket's listing or an event's
 * venue are passed to `context.deserialize`, so Gson picks the adapter registered for that type.
 */
package com.belrelia.sdk.tickets.migrations.migration6

import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optLong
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
 * Updates cached objects with new mapping in version 6.
 */
internal class Migration_6_0(
    private val cacheManager: CacheManager
): Migration {

    /**
     * True only when an upgrade crosses into major 6. For example, previous 5.x to current 6.x
     * gives true, and previous 4.x to current 7.x also gives true. Previous 6.x to current 6.y
     * gives false because `previousVersion.major` is 6, and a downgrade from 6 to 5 gives false
     * because `currentVersion.major` is 5.
     */
    override fun isApplicable(currentVersion: Version, previousVersion: Version): Boolean {
        return currentVersion.major >= 6 && previousVersion.major <= 5
    }

    // Reading and writing back the order history re-stores it in the current format
    override fun invoke() {
        // Only the order history entry is touched here. No other cache entries are read or written
        // by this migration.
        cacheManager.orderHistory = cacheManager.orderHistory
    }

    /**
     * Reads an event from the older cached layout. `json["id"]`, `title`, `eventTicketingStatus`,
     * `listingContiguous`, `transferContiguous` and `venue` are read without a null check, so a
     * missing key fails the whole event. Optional flags use `== true`, so an absent or null
     * `isDateOnly`, `livestreamEnabled` or `isStub` becomes false. `links` is not present in the
     * old data and always starts empty.
     */
    internal class EventDeserializer : JsonDeserializer<AXSEvent> {

        override fun deserialize(
            root: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext,
        ): AXSEvent {
            val json = root.asJsonObject
            // Several keys were renamed. `supporting` becomes `supportingText`, `startDate`
            // becomes `date`, and `doorsOpenedTime` becomes `doorsOpenedDate`. A missing
            // `category` falls back to `AXSEventCategory.Music`. A category string that names no
            // enum constant makes `valueOf` throw IllegalArgumentException instead of falling
            // back. Flash categories and safety badges become empty lists when their arrays are
            // absent.
            return AXSEvent(
                id = json["id"].asString,
                title = json["title"].asString,
                presentedBy = json.optString("presentedBy"),
                supportingText = json.optString("supporting"),
                date = context.deserialize(json["startDate"], AXSTime::class.java),
                dateUTC = context.deserialize(json["startDateUTC"], AXSTime::class.java),
                endDate = context.deserialize(json["endDate"], AXSTime::class.java),
                doorsOpenedDate = context.deserialize(json["doorsOpenedTime"], AXSTime::class.java),
                venue = context.deserialize(json["venue"].asJsonObject, AXSVenue::class.java),
                links = emptyList(),
                description = json.optString("description"),
                isDateOnly = json.optBoolean("isDateOnly") == true,
                isLivestreamEnabled = json.optBoolean("livestreamEnabled") == true,
                livestreamURL = json.optString("livestreamUrl"),
                eventTicketingStatus = AXSEventTicketingStatus.valueOf(json["eventTicketingStatus"].asString),
                isStub = json.optBoolean("isStub") == true,
                ticketBack = json.optString("ticketBack"),
                flashCategories = json.optJsonArray("flashEventCategory")?.map { AXSEvent.FlashEventCategory.valueOf(it.asString) }.orEmpty(),
                eventCategory = json.optString("category")?.let { AXSEventCategory.valueOf(it) } ?: AXSEventCategory.Music,
                listingAutoContiguous = json["listingContiguous"].asBoolean,
                transferAutoContiguous = json["transferContiguous"].asBoolean,
                ticketingVeritixEventId = json.optString("ticketingVeritixEventId"),
                safetyBadges = json.optJsonArray("safetyBadges")?.map { context.deserialize(it.asJsonObject, AXSSafetyIcon::class.java) }.orEmpty(),
            )
        }
    }

    /**
     * Reads an offer listing. `id`, `created` and `splitFormat` are required. `pricePerTicket` and
     * `notes` may be null. The split format string must match an `AXSOfferListing.SplitFormat`
     * constant exactly, or `valueOf` throws.
     */
    internal class ListingDeserializer : JsonDeserializer<AXSOfferListing> {

        override fun deserialize(
            root: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext,
        ): AXSOfferListing {
            val json = root.asJsonObject
            return AXSOfferListing(
                id = json["id"].asString,
                pricePerTicket = json.optDouble("pricePerTicket"),
                created = context.deserialize(json["created"], AXSTime::class.java),
                splitFormat = AXSOfferListing.SplitFormat.valueOf(json["splitFormat"].asString),
                expiration = tryOrNull { json.optString("expirationFormat")?.let { AXSOfferListing.ExpirationFormat.valueOf(it) } }?.let {
                    // The old data holds only an expiration format name, not an expiration time.
                    // So when a format is found, it is paired with a newly constructed
                    // `AXSTime()`. When `expirationFormat` is absent, `expiration` stays null.
                    AXSOfferListing.Expiration(it, AXSTime())
                },
                notes = json.optString("notes"),
            )
        }
    }

    /**
     * Reads an order. Keys are renamed along the way: `uniqueOrderId` becomes `uniqueId`,
     * `rawSystem` becomes `systemRaw`, `region` becomes `regionData`, and `orderDate` becomes
     * `date`. Every element of the required `tickets` array is deserialized as an `AXSTicket`. An
     * empty array yields an order with no tickets. The event and refund go through the context
     * with whatever element the key holds, including null when the key is absent.
     */
    internal class OrderDeserializer : JsonDeserializer<AXSOrder> {

        override fun deserialize(
            root: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext,
        ): AXSOrder {
            val json = root.asJsonObject
            // Some values are filled in because the old layout has no field for them. `fees` and
            // `taxes` start empty and `locator` starts null. `number` becomes an empty string when
            // `orderNumber` is absent. `totalSubPrice` falls back to the integer literal 0 when
            // `subtotalPrice` is missing. `scheduleType` is required and must name an
            // `AXSOrder.ScheduleType` constant.
            return AXSOrder(
                uniqueId = json["uniqueOrderId"].asString,
                contextId = json.optString("veritixContextId"),
                system = AXSOrder.System.valueOf(json["system"].asString),
                systemRaw = json["rawSystem"].asString,
                regionData = AXSRegionData.valueOf(json["region"].asString),
                regionId = json["regionId"].asString,
                memberId = json.optLong("memberId"),
                mobileId = json.optLong("mobileId"),
                currencyCode = json["currencyCode"].asString,
                event = context.deserialize(json["event"], AXSEvent::class.java),
                tickets = json["tickets"].asJsonArray.map { context.deserialize(it, AXSTicket::class.java) },
                number = json.optString("orderNumber").orEmpty(),
                date = context.deserialize(json["orderDate"], AXSTime::class.java),
                stateCode = json["orderStateCode"].asString,
                eventCode = json["eventCode"].asString,
                eventConfigCode = json.optString("eventConfigId"),
                refund = context.deserialize(json["refund"], AXSRefund::class.java),
                primaryOrderId = json.optString("primaryOrderId"),
                totalPrice = json["totalPrice"].asNumber,
                veritixEventId = json.optString("veritixEventId"),
                isWalletSupported = json["walletSupported"].asBoolean,
                veritixEventZoneId = json.optString("veritixEventZoneId"),
                fanclubMembershipId = json.optString("fanclubMembershipId"),
                eTicketContextId = json.optString("eTicketContextId"),
                totalSubPrice = json.optDouble("subtotalPrice") ?: 0,
                accountNumber = json.optString("accountNumber"),
                accountName = json.optString("accountName"),
                fees = emptyList(),
                taxes = emptyList(),
                locator = null,
                scheduleBasedType = json["scheduleType"].asString.let { AXSOrder.ScheduleType.valueOf(it) },
            )
        }
    }

    /**
     * Reads a ticket, translating old status strings to the current status set. Old "Listed",
     * "Forwarded", "Redeemed", "Revoked" and "ForwardReceived" map to their Fs-prefixed constants.
     * Any unrecognised string falls to `Available`, so a value such as "Pending" becomes
     * `Available` rather than failing. A missing `status` key still fails, because `asString` is
     * called on the result of the lookup.
     */
    internal class TicketDeserializer : JsonDeserializer<AXSTicket> {

        override fun deserialize(
            root: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext,
        ): AXSTicket {
            // `section`, `seat`, `name` and the boolean permissions (`canSell`, `canTransfer`,
            // `canForward`, seat locator and barcode flags) are required. `isGA` defaults to false
            // through `== true`. `isUpgraded`, by contrast, is passed through as returned by
            // `optBoolean`. `transferEndDate` is not read and always gets a fresh `AXSTime()`.
            // `forwardedTo`, `listing` and `refund` are deserialized only when present as JSON
            // objects, otherwise they are null. `seatInfo2` maps to `secondarySeatInfo`.
            val json = root.asJsonObject
            return AXSTicket(
                id = json["id"].asString,
                barcode = json.optString("barcode"),
                barcodeRendered = json.optString("renderedBarcode"),
                barcodeCustomerName = json.optString("barcodeCustomerName"),
                status = when (json["status"].asString) {
                    "Available" -> AXSTicket.Status.Available
                    "Shared" -> AXSTicket.Status.Shared
                    "Listed" -> AXSTicket.Status.FsListed
                    "Unavailable" -> AXSTicket.Status.Unavailable
                    "Forwarded" -> AXSTicket.Status.FsForwarded
                    "Redeemed" -> AXSTicket.Status.FsRedeemed
                    "Revoked" -> AXSTicket.Status.FsRevoked
                    "ForwardReceived" -> AXSTicket.Status.FsReceived
                    "ShareReceived" -> AXSTicket.Status.ShareReceived
                    "Unknown" -> AXSTicket.Status.Unknown
                    else -> AXSTicket.Status.Available
                },
                section = json["section"].asString,
                row = json.optString("row"),
                seat = json["seat"].asString,
                isDeliveryDelayed = json["isDeliveryDelayed"].asBoolean,
                isFlashSeat = json["isFlashSeat"].asBoolean,
                isETicket = json["isETicket"].asBoolean,
                deliveryMethodProcess = json.optString("deliveryMethodProcess")?.let { AXSDeliveryMethodProcess.valueOf(it) },
                name = json["name"].asString,
                fulfillmentTypeCode = json.optString("fulfillmentId"),
                canSell = json["canSell"].asBoolean,
                canTransfer = json["canTransfer"].asBoolean,
                canForward = json["canForward"].asBoolean,
                priceCode = json.optString("priceCode"),
                rowPrintDescription = json.optString("rowPrintDescription"),
                sectionPrintDescription = json.optString("sectionPrintDescription"),
                priceLevelDescription = json.optString("priceLevelDescription"),
                neighborhood = json.optString("neighborhood"),
                isGA = json.optBoolean("isGA") == true,
                description = json.optString("description"),
                entranceInfo = json.optString("entranceInfo"),
                entranceInfoColor = json.optString("entranceInfoColor"),
                seatInfo = json.optString("seatInfo"),
                secondarySeatInfo = json.optString("seatInfo2"),
                flashBarcode = json.optString("flashBarcode"),
                lastScannedDate = context.deserialize(json["lastScannedDate"], AXSTime::class.java),
                canTransferSeatLocator = json["canTransferSeatLocator"].asBoolean,
                displaySeatLocator = json["displaySeatLocator"].asBoolean,
                isBarcodeValid = json["isBarcodeValid"].asBoolean,
                seatAttributes = json.optString("seatAttributes"),
                number = json.optLong("number"),
                seatId = json.optString("seatId"),
                primarySeatId = json.optString("primarySeatId"),
                primarySeatGroupId = json.optString("primarySeatGroupId"),
                minPrice = json.optDouble("minPrice"),
                maxPrice = json.optDouble("maxPrice"),
                forwardedTo = json.optJsonObject("forwardedTo")?.let { context.deserialize(it, AXSTicketTransfer::class.java) },
                listing = json.optJsonObject("listing")?.let { context.deserialize(it, AXSOfferListing::class.java) },
                primaryOrderId = json.optString("primaryOrderId"),
                transferStartDate = context.deserialize(json["transferStartDate"], AXSTime::class.java),
                listingStartDate = context.deserialize(json["listingStartDate"], AXSTime::class.java),
                transferEndDate = AXSTime(),
                refund = json.optJsonObject("refund")?.let { context.deserialize(it, AXSRefund::class.java) },
                itemPrice = json.optDouble("itemPrice"),
                hideLocationUntil = context.deserialize(json["hideLocationUntil"], AXSTime::class.java),
                upgradeOfferId = json.optString("upgradeOfferId"),
                isUpgraded = json.optBoolean("isUpgraded"),
                zoneId = json.optString("zoneId"),
                zoneName = json.optString("zoneName"),
            )
        }
    }

    /**
     * Reads a transfer recipient. All four text fields go through `optString`, so an empty JSON
     * object still produces a recipient, with those fields as returned for absent keys. The old
     * layout carries no end date, so `endDate` is always a fresh `AXSTime()`.
     */
    internal class TransferRecipientDeserializer: JsonDeserializer<AXSTicketTransfer> {

        override fun deserialize(
            root: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): AXSTicketTransfer {
            val json = root.asJsonObject
            return AXSTicketTransfer(
                transferActionId = json.optString("transferActionId"),
                firstName = json.optString("firstName"),
                lastName = json.optString("lastName"),
                email = json.optString("email"),
                endDate = AXSTime()
            )
        }
    }

    /**
     * Reads a venue whose latitude, longitude, state and city sit flat on the venue object. They
     * are grouped into a nested `AXSLocation`. Every key is optional. A missing `title` becomes an
     * empty string, while `id`, `url` and `venueSafetyUrl` keep whatever `optString` returns.
     * Coordinates may be null when absent.
     */
    internal class VenueDeserializer: JsonDeserializer<AXSVenue> {

        override fun deserialize(
            root: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): AXSVenue {
            val json = root.asJsonObject
            return AXSVenue(
                id = json.optString("id"),
                title = json.optString("title").orEmpty(),
                geoLocation = AXSLocation(
                    latitude = json.optDouble("latitude"),
                    longitude = json.optDouble("longitude"),
                    state = json.optString("state"),
                    city = json.optString("city"),
                ),
                url = json.optString("url"),
                venueSafetyUrl = json.optString("venueSafetyUrl"),
            )
        }
    }
}
