package com.belrelia.sdk.models

/**
 * The kind of a search result.
 */
enum class AXSSearchCategory {
    Event,
    Artist,
    Venue,
    Unknown
}
