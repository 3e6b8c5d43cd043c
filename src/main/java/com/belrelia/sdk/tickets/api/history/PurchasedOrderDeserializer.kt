/*
 * Converts a purchase-history JSON payload into PurchasedOrderHistory for Gson, mapping each entry
 * of the top-level "items" array through getOrder into an AXSPurchasedOrder. getOrder reads the
 * order's own fields and builds its details, related media, taxes, fees, billing and venue. Most
 * absent fields fall back to empty strings, zero, "USD", "UTC", empty lists or null. "items" and
 * each item's "orderno" have no fallback, so a missing one throws during parsing.
 */
package com.belrelia.sdk.tickets.api.history

import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optLong
import com.belrelia.sdk.api.optNumber
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSMediaType
import com.belrelia.sdk.shared.models.AXSPurchasedOrder
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.tickets.models.PurchasedOrderHistory
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class PurchasedOrderDeserializer : JsonDeserializer<PurchasedOrderHistory> {
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): PurchasedOrderHistory? {
        // The root must be an object whose "items" is an array, or this throws; orders keep the
        // array's order.
        val items = root.asJsonObject["items"].asJsonArray
        val orders = items.map { item ->
            getOrder(item.asJsonObject)
        }
        return PurchasedOrderHistory(orders)
    }

    /**
     * Builds one order, first working out the currency and fallback time zone, which are then
     * shared by the order-level and detail-level values below.
     */
    private fun getOrder(json: JsonObject): AXSPurchasedOrder {
        var tz: String
        // The currency is resolved once and copied into every Detail, so details never carry their
        // own currency code.
        val currency = json.optString("currencyCode") ?: "USD"
        val details = json.optJsonArray("details")
        // Event time zone of the first detail, used as fallback for the order and event dates
        tz = details?.firstOrNull()?.asJsonObject?.optJsonObject("axsEvent")
            ?.optString("timeZone") ?: "UTC"
        return AXSPurchasedOrder(
            orderId = json["orderno"].asString,
            description = json.optString("description") ?: "",
            dateObj = json.optJsonObject("dateObject")?.let {
                // Uses the order's own "timezone" unless it is missing or empty, in which case the
                // first detail's zone is used. For example, a timezone of "" with a first-detail
                // zone of "America/Chicago" yields "America/Chicago". With no "dateObject" at all,
                // a default AXSTime is used.
                AXSTime(
                    timestamp = it.optLong("timestamp"),
                    timeZoneIdentifier = it.optString("timezone")?.takeIf { tz -> tz.isNotEmpty() } ?: tz,
                )
            } ?: AXSTime(),
            currency = currency,
            total = json.optNumber("total") ?: 0,
            subTotal = json.optNumber("subTotal") ?: 0,
            details = details?.map { it.asJsonObject }?.map { detail ->
                AXSPurchasedOrder.Detail(
                    description = detail.optString("description") ?: "",
                    qty = detail.optNumber("qty") ?: 0,
                    priceEach = detail.optNumber("priceEach") ?: 0,
                    subTotal = detail.optNumber("subTotal") ?: 0,
                    currency = currency,
                    relatedMedia = detail.optJsonObject("relatedMedia")?.let { medias ->
                        medias.keySet().mapNotNull { type ->
                            val resolvedType = AXSMediaType.Type.entries.firstOrNull { it.code == type.toIntOrNull() }
                            // Media keys are parsed as integers and matched against
                            // AXSMediaType.Type codes; keys that match no entry are dropped. A
                            // matched key must map to an object holding "file_name", or this
                            // throws.
                            resolvedType?.let {
                                AXSMediaType(
                                    medias[type].asJsonObject.get("file_name").asString,
                                    resolvedType
                                )
                            }
                        }
                    } ?: listOf(),
                    dateObj = detail.optJsonObject("eventDateObject")?.let {
                        // Unlike the order date, this takes the detail's "timezone" as is, with no
                        // fallback to tz.
                        AXSTime(
                            it.optLong("timestamp"),
                            it.optString("timezone")
                        )
                    } ?: AXSTime(),
                    date = detail.optString("eventDate")?.let {
                        // Pairs the raw "eventDate" string with the first detail's zone, not this
                        // detail's own. The tz argument on the next field reads this detail's zone
                        // separately.
                        AXSTime(
                            it,
                            tz
                        )
                    } ?: AXSTime(),
                    tz = detail.optJsonObject("axsEvent")?.optString("timeZone") ?: "UTC",
                )
            } ?: listOf(),
            taxes = json.optJsonArray("taxes")?.map { it.asJsonObject }?.mapNotNull { tax ->
                val value = tax.optDouble("value")
                // A tax with no numeric "value" is left out instead of being kept as zero.
                if(value != null) {
                    AXSPurchasedOrder.Tax(
                        name = tax.optString("name") ?: "",
                        value = value,
                    )
                } else {
                    null
                }
            } ?: listOf(),
            fees = json.optJsonArray("fees")?.map { it.asJsonObject }?.mapNotNull { tax ->
                val amount = tax.optDouble("amount")
                // Fees follow the same rule, skipping entries with no numeric "amount"; the lambda
                // parameter is named tax here too.
                if(amount != null) {
                    AXSPurchasedOrder.Fee(
                        name = tax.optString("name") ?: "",
                        amount = amount,
                    )
                } else {
                    null
                }
            } ?: listOf(),
            billing = json.optJsonObject("billing")?.asJsonObject?.let { billing ->
                AXSPurchasedOrder.BillingInfo(
                    address1 = billing.optString("address1") ?: "",
                    address2 = billing.optString("address2") ?: "",
                    city = billing.optString("city") ?: "",
                    state = billing.optString("state") ?: "",
                    postal = billing.optString("postal") ?: "",
                    country = billing.optString("country") ?: "",
                )
            },
            portalHidden = json.optString("portalPayments") == "Hidden",
            accountNumber = json.optString("accountNumber"),
            accountName = json.optString("accountName"),
            venue = details?.firstOrNull()?.asJsonObject?.optJsonObject("venue")?.let {
                // The venue comes only from the first detail; it is null when there are no details
                // or that detail lacks "venue".
                AXSPurchasedOrder.Venue(
                    title = it.optString("title") ?: "",
                    city = it.optString("city") ?: "",
                    state = it.optString("state") ?: "",
                )
            },
        )
    }
}
