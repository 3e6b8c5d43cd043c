/*
 * Turns one seat of an order history product into an AXSTicket. Required keys are read directly
 * and throw when absent; optional ones go through the opt helpers with fallbacks. Fulfillment,
 * resale, transfer and forward flags come from nested objects. The transfer recipient and the
 * offer listing are handed back to the Gson context, so their registered adapters parse them. A
 * refund is built inline from its own key set.
 */
package com.belrelia.sdk.api.deserializers.user.tickets.orderhistory

import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optLong
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSDeliveryMethodProcess
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.models.AXSTransferRecipient
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads one seat of an order history product. "barcode" (with its "statusId") and "name" are
 * required; a refund object, when present, must be complete.
 */
class TicketDeserializer : JsonDeserializer<AXSTicket> {
    /**
     * The context must be non-null for the recipient and listing lookups.
     */
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSTicket {
        val json = root.asJsonObject
        // The barcode object is read before anything else, so a ticket without one fails at once.
        val barcode = json["barcode"].asJsonObject
        // Fulfillment drives three flags, which default to false, and fulfillmentId and
        // deliveryMethodProcess, which stay null when it is absent.
        val fulfillment = json.optJsonObject("fulfillment")

        // Several fields use fallbacks. rowPrintDescription falls back to "printDescription", and
        // itemPrice falls back to "unitPriceNet". displaySeatLocator is true when absent or 1 and
        // false for 0; canTransferSeatLocator is true only for 1. An empty "externalColorCode"
        // becomes null. "forwardInformation" is read twice: once for canForward and once for the
        // recipient, which is null when there is no customer. An "offerListing" of {} gives no
        // listing. lastScannedDate is always an AXSTime, while hideLocationUntil is null when
        // absent.
        return AXSTicket(
            id = json.optString("id") ?: "",
            barcode = barcode.optString("value"),
            renderedBarcode = barcode.optJsonObject("mobileTicket")?.optString("renderedTicketData"),
            barcodeCustomerName = barcode.optString("originalCustomerName"),
            status = AXSTicket.Status.parse(barcode["statusId"].asInt),
            section = json.optString("section") ?: "",
            row = json.optString("row"),
            seat = json.optString("number") ?: "",
            isDeliveryDelayed = fulfillment?.optBoolean("deliveryDelayed") ?: false,
            isFlashSeat = fulfillment?.optBoolean("isFlashSeat") ?: false,
            isETicket = fulfillment?.optBoolean("isETicket") ?: false,
            name = json["name"].asString,
            isGA = json.optBoolean("isGA") ?: false,
            description = json.optString("description"),
            canSell = json.optJsonObject("resaleInformation")?.optBoolean("resaleAllowed") ?: false,
            canTransfer = json.optJsonObject("transferInformation")?.optBoolean("transferAllowed") ?: false,
            canForward = json.optJsonObject("forwardInformation")?.optBoolean("forwardAllowed") ?: false,
            entranceInfo = json.optString("externalEntranceInfo"),
            entranceInfoColor = json.optString("externalColorCode")?.takeIf { it.isNotEmpty() },
            seatInfo = json.optString("externalSeatInfo1"),
            seatInfo2 = json.optString("externalSeatInfo2"),
            flashBarcode = json.optString("flashBarcode"),
            lastScannedDate = AXSTime(json.optString("lastScannedDate")),
            isBarcodeValid = json.optBoolean("barcodeIsValid") ?: false,
            seatAttributes = json.optString("seatAttributes"),
            priceCode = json.optString("priceCodePrintDescription"),
            rowPrintDescription = json.optString("rowPrintDescription") ?: json.optString("printDescription"),
            sectionPrintDescription = json.optString("sectionPrintDescription"),
            priceLevelDescription = json.optString("priceLevelDescription"),
            neighborhood = json.optString("seatNeighborhood"),
            fulfillmentId = fulfillment?.optString("fulfillmentId"),
            deliveryMethodProcess = fulfillment?.optInt("deliveryMODType")?.let { AXSDeliveryMethodProcess.from(it) },
            minPrice = json.optDouble("minAskPrice"),
            maxPrice = json.optDouble("maxAskPrice"),
            number = json.optLong("itemNumber"),
            seatId = json.optString("seatId"),
            primarySeatId = json.optString("primarySeatId"),
            forwardedTo = json.optJsonObject("forwardInformation")
                ?.let { context.deserialize<AXSTransferRecipient?>(it, AXSTransferRecipient::class.java) },
            // An empty listing object means the ticket is not listed.
            listing = json.optJsonObject("offerListing")?.takeIf { it.size() > 0 }
                ?.let { context.deserialize<AXSOfferListing>(it, AXSOfferListing::class.java) },
            primaryOrderId = json.optString("primaryOrderId"),
            transferStartDate = AXSTime(json.optJsonObject("transferStartDateTime")?.optString("scalar")),
            listingStartDate = AXSTime(json.optJsonObject("listingStartDateTime")?.optString("scalar")),
            refund = json.optJsonObject("refund")?.let {
                // Refund keys are PascalCase, unlike the rest of the ticket. The status id is read
                // once and kept both raw and parsed; for example, {"RefundStatusId": 2, ...} gives
                // code 2 and status parse(2).
                val code = it["RefundStatusId"].asInt
                // The deadline is the "scalar" string nested in "RefundDeadlineDateUTC". A missing
                // key anywhere in the refund throws.
                AXSRefund(
                    status = AXSRefund.Status.parse(code),
                    code = code,
                    deadline = AXSTime(it["RefundDeadlineDateUTC"].asJsonObject["scalar"].asString),
                    allowRefund = it["AllowRefund"].asBoolean,
                    allowDonate = it["AllowDonate"].asBoolean,
                )
            },
            itemPrice = json.optDouble("itemPrice") ?: json.optDouble("unitPriceNet"),
            displaySeatLocator = json.optInt("displaySeatLocator")?.let { it == 1 } ?: true,
            canTransferSeatLocator = json.optInt("allowSeatLocatorTransfer")?.let { it == 1 } ?: false,
            hideLocationUntil = json.optString("hideSeatLocationUntil")?.let { AXSTime(it) },
        )
    }
}
