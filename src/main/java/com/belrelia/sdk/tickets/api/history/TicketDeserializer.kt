/*
 * Converts one ticket JSON object into an AXSTicket for Gson, reading most fields through the opt
 * helpers so that absent keys become null or a fixed default. A few values are required: the
 * barcode object with its statusId, the event name, and every key of a refund object once one is
 * present. A missing one makes deserialization fail with an exception. The nested offer listing
 * and forward information are handed back to the Gson context, so the adapters registered on that
 * Gson instance decide their shape. Ask prices are truncated to two decimals by the private Double
 * extension.
 */
package com.belrelia.sdk.tickets.api.history

import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optLong
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSDeliveryMethodProcess
import com.belrelia.sdk.shared.models.AXSOfferListing
import com.belrelia.sdk.shared.models.AXSRefund
import com.belrelia.sdk.shared.models.AXSTicket
import com.belrelia.sdk.shared.models.AXSTicketTransfer
import com.belrelia.sdk.shared.models.AXSTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.math.BigDecimal
import java.math.RoundingMode

internal class TicketDeserializer : JsonDeserializer<AXSTicket> {
    companion object {
        /**
         * Number of decimal places kept for minAskPrice and maxAskPrice; digits beyond it are cut,
         * not rounded.
         */
        private const val PRICE_RANGE_PRECISION = 2
    }
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSTicket {
        val json = root.asJsonObject

        // Read without the opt helper, so a ticket with no barcode object fails here instead of
        // producing a ticket without one.
        val barcode = json["barcode"].asJsonObject
        // May be null; each fulfillment flag below then falls back to false, and deliveryProcess
        // and fulfillmentId to null.
        val fulfillment = json.optJsonObject("fulfillment")

        // Defaults differ by field: displaySeatLocator is true unless the key holds a number other
        // than 1, while allowSeatLocatorTransfer is true only for exactly 1. printDescription
        // prefers the row description and price prefers itemPrice over their fallbacks. An empty
        // offerListing object and an empty externalColorCode both become null. The three start and
        // end times are always built, with a null string when absent, whereas hideSeatLocation
        // stays null.
        return AXSTicket(
            id = json.optString("id") ?: "",
            barcodeValue = barcode.optString("value"),
            barcodeString = barcode.optJsonObject("mobileTicket")
                ?.optString("renderedTicketData"),
            originalCustomerName = barcode.optString("originalCustomerName"),
            status = AXSTicket.Status.parse(barcode["statusId"].asInt),
            sectionName = json.optString("section") ?: "",
            rowName = json.optString("row"),
            seatName = json.optString("number") ?: "",
            deliveryDelayed = fulfillment?.optBoolean("deliveryDelayed") ?: false,
            isFlashSeatTicket = fulfillment?.optBoolean("isFlashSeat") ?: false,
            isETicket = fulfillment?.optBoolean("isETicket") ?: false,
            deliveryProcess = fulfillment?.optInt("deliveryMODType")?.let { AXSDeliveryMethodProcess.from(it) },
            eventName = json["name"].asString,
            fulfillmentId = fulfillment?.optString("fulfillmentId"),
            resaleAllowed = json.optJsonObject("resaleInformation")?.optBoolean("resaleAllowed") ?: false,
            transferAllowed = json.optJsonObject("transferInformation")?.optBoolean("transferAllowed") ?: false,
            forwardAllowed = json.optJsonObject("forwardInformation")?.optBoolean("forwardAllowed") ?: false,
            priceCodePrintDescription = json.optString("priceCodePrintDescription"),
            printDescription = json.optString("rowPrintDescription") ?: json.optString("printDescription"),
            sectionPrintDescription = json.optString("sectionPrintDescription"),
            priceLevelDescription = json.optString("priceLevelDescription"),
            seatNeighborhood = json.optString("seatNeighborhood"),
            neighborhoodPrintDescription = json.optString("neighborhoodPrintDescription"),
            isGA = json.optBoolean("isGA") ?: false,
            description = json.optString("description"),
            externalEntranceInfo = json.optString("externalEntranceInfo"),
            externalColorCode = json.optString("externalColorCode")?.takeIf { it.isNotEmpty() },
            externalSeatInfo1 = json.optString("externalSeatInfo1"),
            externalSeatInfo2 = json.optString("externalSeatInfo2"),
            flashBarcode = json.optString("flashBarcode"),
            lastScannedTime = AXSTime(json.optString("lastScannedDate")),
            allowSeatLocatorTransfer = json.optInt("allowSeatLocatorTransfer")?.let { it == 1 } ?: false,
            displaySeatLocator = json.optInt("displaySeatLocator")?.let { it == 1 } ?: true,
            barcodeIsValid = json.optBoolean("barcodeIsValid") ?: false,
            seatAttributes = json.optString("seatAttributes"),
            itemNumber = json.optLong("itemNumber"),
            seatId = json.optString("seatId"),
            primarySeatGroupId = json.optString("primarySeatGroupId"),
            primarySeatId = json.optString("primarySeatId"),
            minAskPrice = json.optDouble("minAskPrice")?.round(PRICE_RANGE_PRECISION),
            maxAskPrice = json.optDouble("maxAskPrice")?.round(PRICE_RANGE_PRECISION),
            offerListing = json.optJsonObject("offerListing")
                ?.takeIf { it.size() > 0 }
                ?.let { context.deserialize(it, AXSOfferListing::class.java) },
            transfer = json.optJsonObject("forwardInformation")?.let { context.deserialize(it, AXSTicketTransfer::class.java) },
            orderId = json.optString("primaryOrderId"),
            transferStartTime = json.optJsonObject("transferStartDateTime")?.optString("scalar").let { AXSTime(it) },
            listingStartTime = json.optJsonObject("listingStartDateTime")?.optString("scalar").let { AXSTime(it) },
            listingEndTime = json.optJsonObject("listingEndDateTime")?.optString("scalar").let { AXSTime(it) },
            refund = json.optJsonObject("refund")?.let { refundChargeJson ->
                val refundStatus = AXSRefund.Status.parse(refundChargeJson["RefundStatusId"].asInt)

                // RefundStatusId feeds both the parsed status and the raw statusId; the deadline
                // comes from the scalar inside RefundDeadlineDateUTC.
                AXSRefund(
                    status = refundStatus,
                    statusId = refundChargeJson["RefundStatusId"].asInt,
                    deadline = refundChargeJson["RefundDeadlineDateUTC"].asJsonObject["scalar"].let { AXSTime(it.asString) },
                    allowRefund = refundChargeJson["AllowRefund"].asBoolean,
                    allowDonate = refundChargeJson["AllowDonate"].asBoolean
                )
            },
            price = json.optDouble("itemPrice") ?: json.optDouble("unitPriceNet"),
            hideSeatLocation = json.optString("hideSeatLocationUntil")
                ?.let { AXSTime(it) },
            upgradeOfferId = json.optString("upgradeOfferId"),
            isUpgraded = json.optBoolean("isUpgraded"),
            zoneId = json.optString("zoneId"),
            zoneName = json.optString("zoneName"),
            allowPaperConversion = json.optBoolean("allowPaperConversion"),
            thirdPartyAccessBarcode = json.optString("thirdPartyAccessBarcode"),
            isOTPExempt = json.optBoolean("isOTPExempt") ?: false
        )
    }

    /**
     * Cuts toward zero at the given scale rather than rounding: 19.999 becomes 19.99 and -1.235
     * becomes -1.23. BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1
     * stays 0.1 before scaling.
     */
    private fun Double.round(precision: Int): Double {
        return BigDecimal.valueOf(this).setScale(precision, RoundingMode.DOWN).toDouble()
    }
}
