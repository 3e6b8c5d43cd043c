/*
 * Turns a time JSON object into an AXSTime, preferring a numeric timestamp over the scalar string
 * and passing both the raw timezone and a resolved identifier.
 */
@file:JvmName("UtilsKt")

package com.belrelia.sdk.tickets.api.history

import com.belrelia.sdk.api.optLong
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.tickets.utils.TimeZoneMappings
import com.google.gson.JsonElement

internal fun JsonElement.asTime(): AXSTime {
    val json = asJsonObject
    val timeZone = json.optString("timezone")
    // Short time zone abbreviations are mapped to full identifiers
    val timeZoneIdentifier = json.optString("timezone")?.takeIf {
        // America/Chicago, at 15 characters, is kept as it is; values of five characters or fewer
        // go through TimeZoneMappings.
        it.length > 5
    } ?: json.optString("timezone")?.let {
        TimeZoneMappings.getTimeZoneIdentifier(it)
    }
    return json.optLong("timestamp")?.let {
        AXSTime(it, timeZoneIdentifier, timeZone)
    } ?: AXSTime(
        time = json.optString("scalar"),
        timeZoneIdentifier = timeZoneIdentifier,
        timeZone = timeZone
    )
}
