package com.belrelia.sdk.shared.models.discovery

/**
 * The kinds of results a discovery search returns.
 */
enum class AXSContentType {
    Event,
    Artist,
    Venue
}
