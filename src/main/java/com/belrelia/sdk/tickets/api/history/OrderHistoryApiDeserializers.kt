/*
 * Turns order history JSON into order and time models. getOrder builds a purchased order. It first
 * picks a fallback time zone from the first detail's nested event, then maps the details, media,
 * taxes, fees, billing address and the venue of the first detail, filling gaps with empty strings,
 * zeros, UTC or default times. parseBillingInfo and parseTaxes build a separate pair of order
 * types from similar input, but read different keys (line1 and zip rather than address1 and
 * postal) and keep absent fields as null. asTime and round are standalone helpers for date objects
 * and truncating decimals.
 */
package com.belrelia.sdk.tickets.api.history

import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optLong
import com.belrelia.sdk.api.optNumber
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSMediaType
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.shared.models.AXSPurchasedOrder
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.core.utils.TimeZoneMappings
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode

/** Extracts a BillingInfo object from a JSON object. */
internal fun parseBillingInfo(json: JsonObject): AXSOrder.BillingInfo? {
    // Returns null when there is no "billing" object. Unlike the billing built in getOrder, absent
    // fields stay null here instead of becoming empty strings.
    val billing = json.optJsonObject("billing")?.asJsonObject ?: return null
    return AXSOrder.BillingInfo(
        line1 = billing.optString("line1"),
        line2 = billing.optString("line2"),
        zip = billing.optString("zip"),
        city = billing.optString("city"),
        state = billing.optString("state"),
        country = billing.optString("country")
    )
}

/** Extracts a list of Tax objects from a JSON object. */
internal fun parseTaxes(json: JsonObject): List<AXSOrder.Tax> {
    // Entries without a numeric "value" are dropped, so [{"name":"VAT","value":2.5},{"name":"x"}]
    // yields one tax, and a missing name becomes an empty string.
    val arr = json.optJsonArray("taxes") ?: return emptyList()
    return arr.map { it.asJsonObject }.mapNotNull { taxObj ->
        val value = taxObj.optDouble("value")
        if (value != null) {
            AXSOrder.Tax(description = taxObj.optString("name") ?: "", cost = value)
        } else null
    }
}

/** Parses an AXSPurchasedOrder from the order JSON. */
internal fun getOrder(json: JsonObject): AXSPurchasedOrder {
    // Every detail receives this same currency, so all line items share the order's currency code.
    val currency = json.optString("currencyCode") ?: "USD"
    val details = json.optJsonArray("details")

    // Figure out the timezone from the first detail's event
    var timezone = "UTC"
    // Only the first detail is inspected, since both paths break after one pass. If it lacks the
    // nested event, the zone stays UTC even when later details carry one.
    if (details != null) {
        for (el in details) {
            val detailsObj = el.asJsonObject
            val axsEvent = detailsObj.optJsonObject("axsEvent") ?: break
            timezone = axsEvent.optString("timeZone") ?: "UTC"
            break
        }
    }

    // Parse the output object
    return AXSPurchasedOrder(
        orderId = json["orderno"].asString,
        description = json.optString("description") ?: "",
        dateObj = json.optJsonObject("dateObject")?.let { dateObj ->
            AXSTime(
                timestamp = dateObj.optLong("timestamp"),
                timeZoneIdentifier = dateObj.optString("timezone")?.takeIf { it.isNotEmpty() } ?: timezone
            )
        } ?: AXSTime(),
        currency = currency,
        total = json.optNumber("total") ?: 0,
        subTotal = json.optNumber("subTotal") ?: 0,
        portalHidden = json.optString("portalPayments") == "Hidden",
        accountName = json.optString("accountName"),
        accountNumber = json.optString("accountNumber"),
        details = details?.map { el ->
            val detailsObj = el.asJsonObject
            // Each detail falls back independently. Its tz is UTC when the nested event or its
            // timeZone is absent, and its date passes the raw timezone through, possibly null,
            // with no fallback to the order zone.
            AXSPurchasedOrder.Detail(
                description = detailsObj.optString("description") ?: "",
                qty = detailsObj.optNumber("qty") ?: 0,
                priceEach = detailsObj.optNumber("priceEach") ?: 0,
                subTotal = detailsObj.optNumber("subTotal") ?: 0,
                currency = currency,
                relatedMedia = detailsObj.optJsonObject("relatedMedia")?.let { mediaObj ->
                    // Keys are numeric media type codes
                    mediaObj.keySet().mapNotNull { mediaId ->
                        val type = AXSMediaType.Type.values().find { it.code == mediaId.toIntOrNull() }
                        // Keys that are not integers, or whose number matches no media type code,
                        // are skipped. A matching entry must carry "file_name" or parsing fails.
                        if (type != null) {
                            val mediaDetails = mediaObj[mediaId].asJsonObject
                            AXSMediaType(
                                fileName = mediaDetails["file_name"].asString,
                                type = type
                            )
                        } else {
                            null
                        }
                    }
                } ?: emptyList(),
                dateObj = detailsObj.optJsonObject("eventDateObject")?.let { dateObj ->
                    AXSTime(
                        timestamp = dateObj.optLong("timestamp"),
                        timeZoneIdentifier = dateObj.optString("timezone")
                    )
                } ?: AXSTime(),
                tz = detailsObj.optJsonObject("axsEvent")?.let {
                    // A nested event whose timeZone is missing also ends at UTC through the elvis
                    // operator below.
                    it.optString("timeZone")
                } ?: "UTC"
            )
        } ?: emptyList(),
        taxes = json.optJsonArray("taxes")?.mapNotNull { el ->
            val taxObj = el.asJsonObject
            // Order taxes drop entries lacking a numeric value, as parseTaxes does, but they build
            // the purchased-order tax type.
            val value = taxObj.optDouble("value")
            if (value != null) {
                AXSPurchasedOrder.Tax(
                    name = taxObj.optString("name") ?: "",
                    value = value
                )
            } else {
                null
            }
        } ?: emptyList(),
        fees = json.optJsonArray("fees")?.mapNotNull { el ->
            val feeObj = el.asJsonObject
            // Fees read their number from "amount" rather than "value", and an entry without it is
            // dropped.
            val value = feeObj.optDouble("amount")
            if (value != null) {
                AXSPurchasedOrder.Fee(
                    name = feeObj.optString("name") ?: "",
                    amount = value
                )
            } else {
                null
            }
        } ?: emptyList(),
        billing = json.optJsonObject("billing")?.asJsonObject?.let { billingObj ->
            AXSPurchasedOrder.BillingInfo(
                address1 = billingObj.optString("address1") ?: "",
                address2 = billingObj.optString("address2") ?: "",
                city = billingObj.optString("city") ?: "",
                state = billingObj.optString("state") ?: "",
                postal = billingObj.optString("postal") ?: "",
                country = billingObj.optString("country") ?: ""
            )
        },
        venue = json.optJsonArray("details")?.let { arr ->
            arr.firstOrNull()?.let { el ->
                el.asJsonObject.optJsonObject("venue")?.let { venueObj ->
                    AXSPurchasedOrder.Venue(
                        title = venueObj.optString("title") ?: "",
                        city = venueObj.optString("city") ?: "",
                        state = venueObj.optString("state") ?: ""
                    )
                }
            }
        }
    )
}

/** Converts a JSON element into a structured AXSTime object. */
fun JsonElement.asTime(): AXSTime {
    // The raw timezone text is kept as the display code, while a resolved identifier is used for
    // the zone itself.
    val json = this.asJsonObject
    val tz = json.optString("timezone")
    // Short values are abbreviations that get mapped to zone identifiers
    val finalTz = json.optString("timezone")?.let {
        // Values of five characters or fewer, such as "EST", are treated as abbreviations and
        // mapped to identifiers. Longer ones like "America/New_York" pass through unchanged.
        if (it.length <= 5) {
            TimeZoneMappings.getTimeZoneIdentifier(it)
        } else {
            it
        }
    }
    val ms = json.optLong("timestamp")
    // A numeric timestamp is preferred. Without one, the "scalar" string is parsed instead, using
    // the same zone and display code.
    return if (ms != null) {
        AXSTime(
            timestamp = ms,
            timeZoneIdentifier = finalTz,
            displayCode = tz
        )
    } else {
        AXSTime(json.optString("scalar"), finalTz, tz)
    }
}

/**
 * Truncates toward zero rather than rounding to nearest. For example, 2.679.round(2) gives 2.67
 * and -2.679.round(2) gives -2.67. BigDecimal.valueOf starts from the double's shortest decimal
 * string, so 0.29 stays 0.29 instead of dropping to 0.28.
 */
internal fun Double.round(precision: Int): Double {
    return BigDecimal.valueOf(this)
        .setScale(precision, RoundingMode.DOWN)
        .toDouble()
}
