/*
 * Builds an AXSTicket from a ticket JSON object, mostly through the opt helpers, so absent values
 * become null or, for flags, false. Nested blocks such as barcode, fulfillment, refund and the
 * resale, transfer and forward information are read in place. The offer listing and forward
 * recipient are handed back to Gson's deserialization context as AXSOfferListing and
 * AXSTransferRecipient. The forwardInformation object is read twice: once for its forwardAllowed
 * flag and once as a whole recipient.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.optBoolean
import com.belrelia.sdk.core.api.optDouble
import com.belrelia.sdk.core.api.optJsonObject
import com.belrelia.sdk.core.api.optLong
import com.belrelia.sdk.core.api.optString
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.core.models.AXSTime
import com.belrelia.sdk.models.AXSTransferRecipient
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.math.BigDecimal
import java.math.RoundingMode

internal class TicketDeserializer : JsonDeserializer<AXSTicket> {
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AXSTicket {
        val json = root.asJsonObject

        // The barcode object is required. Both getNullableAsString and the status lookup read from
        // it rather than from the top-level object.
        val barcodeJson = json["barcode"].asJsonObject

        // Returns null when the named barcode field is absent or JSON null, and otherwise returns
        // its string value.
        fun getNullableAsString(field: String) =
            if (barcodeJson.has(field)) {
                // The lambda parameter named json shadows the outer object and refers only to this
                // barcode field's value.
                barcodeJson[field]?.takeUnless { json ->
                    json.isJsonNull
                }?.asString
            } else {
                null
            }

        // Fields read with direct get calls must be present: section, number, name and
        // barcode.statusId. All other fields tolerate absence, and a missing id becomes an empty
        // string. Ask prices round toward zero, so 12.349 gives 12.34. An empty offerListing
        // object yields null rather than an empty listing. lastScanDate is always an AXSTime, even
        // when its string is null.
        return AXSTicket(
            id = if (json.has("id")) json["id"].asString else "",
            barcode = getNullableAsString("value"),
            renderedTicketData = optJsonObject(barcodeJson, "mobileTicket")?.let { optString(it, "renderedTicketData") },
            originalCustomerName = getNullableAsString("originalCustomerName"),
            status = AXSTicket.Status.parse(barcodeJson["statusId"].asInt),
            section = json["section"].asString,
            row = optString(json, "row"),
            number = json["number"].asString,
            isDeliveryDelayed = optJsonObject(json, "fulfillment")?.let { optBoolean(it, "deliveryDelayed") } ?: false,
            isFlashSeat = optJsonObject(json, "fulfillment")?.let { optBoolean(it, "isFlashSeat") } ?: false,
            isETicket = optJsonObject(json, "fulfillment")?.let { optBoolean(it, "isETicket") } ?: false,
            name = json["name"].asString,
            fulfillmentId = optJsonObject(json, "fulfillment")?.let { optString(it, "fulfillmentId") },
            isGA = optBoolean(json, "isGA") ?: false,
            description = optString(json, "description"),
            isResaleAllowed = optJsonObject(json, "resaleInformation")?.let { optBoolean(it, "resaleAllowed") } ?: false,
            isTransferAllowed = optJsonObject(json, "transferInformation")?.let { optBoolean(it, "transferAllowed") } ?: false,
            isForwardAllowed = optJsonObject(json, "forwardInformation")?.let { optBoolean(it, "forwardAllowed") } ?: false,
            externalSeatInfo1 = optString(json, "externalSeatInfo1"),
            externalSeatInfo2 = optString(json, "externalSeatInfo2"),
            flashEventId = optString(json, "flashBarcode"),
            lastScanDate = AXSTime(optString(json, "lastScannedDate")),
            isBarcodeValid = optBoolean(json, "barcodeIsValid") ?: false,
            seatAttributes = optString(json, "seatAttributes"),
            priceCodeDescription = optString(json, "priceCodePrintDescription"),
            rowDescription = optString(json, "rowPrintDescription"),
            sectionDescription = optString(json, "sectionPrintDescription"),
            seatNeighborhood = optString(json, "seatNeighborhood"),
            itemNumber = optLong(json, "itemNumber"),
            seatId = optString(json, "seatId"),
            primarySeatId = optString(json, "primarySeatId"),
            // Ask prices are truncated to two decimal places
            minAskPrice = optDouble(json, "minAskPrice")?.let { BigDecimal.valueOf(it).setScale(2, RoundingMode.DOWN).toDouble() },
            maxAskPrice = optDouble(json, "maxAskPrice")?.let { BigDecimal.valueOf(it).setScale(2, RoundingMode.DOWN).toDouble() },
            offerListing =
                optJsonObject(json, "offerListing")
                    ?.takeIf { it.size() > 0 }
                    ?.let { context.deserialize<AXSOfferListing>(it, AXSOfferListing::class.java) },
            forwardInformation = optJsonObject(json, "forwardInformation")?.let { context.deserialize<AXSTransferRecipient>(it, AXSTransferRecipient::class.java) },
            primaryOrderId = optString(json, "primaryOrderId"),
            refundStuff =
                optJsonObject(json, "refund")?.let { refundJson ->
                    val refundStatusId = refundJson["RefundStatusId"].asInt
                    // A present refund object must carry RefundStatusId, AllowRefund, AllowDonate
                    // and a RefundDeadlineDateUTC object holding a scalar string. The raw status
                    // id is kept next to its parsed Status, and an absent refund leaves
                    // refundStuff null.
                    AXSTicket.Refund(
                        status = AXSTicket.Refund.Status.parse(refundStatusId),
                        statusId = refundStatusId,
                        deadline = AXSTime(refundJson["RefundDeadlineDateUTC"].asJsonObject["scalar"].asString),
                        allowRefund = refundJson["AllowRefund"].asBoolean,
                        allowDonate = refundJson["AllowDonate"].asBoolean,
                    )
                },
        )
    }
}
