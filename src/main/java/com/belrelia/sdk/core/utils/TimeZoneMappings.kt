package com.belrelia.sdk.core.utils

/**
 * Maps the time zone abbreviations that the order APIs send (e.g. "EST") to zone identifiers.
 */
object TimeZoneMappings {
    private val identifiers = mapOf(
        "EST" to "America/New_York",
        "EDT" to "America/New_York",
        "CST" to "America/Chicago",
        "CDT" to "America/Chicago",
        "MST" to "America/Denver",
        "MDT" to "America/Denver",
        "PST" to "America/Los_Angeles",
        "PDT" to "America/Los_Angeles",
        "AKST" to "America/Anchorage",
        "AKDT" to "America/Anchorage",
        "HST" to "Pacific/Honolulu",
        "GMT" to "Europe/London",
        "BST" to "Europe/London",
        "CET" to "Europe/Paris",
        "CEST" to "Europe/Paris",
        "JST" to "Asia/Tokyo",
        "AEST" to "Australia/Sydney",
        "AEDT" to "Australia/Sydney",
        "UTC" to "UTC",
    )

    /**
     * The identifier for [abbreviation], in any case, or null when it is not known.
     */
    fun getTimeZoneIdentifier(abbreviation: String): String? = identifiers[abbreviation.uppercase()]
}
