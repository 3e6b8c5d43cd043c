package com.belrelia.sdk.shared.models.discovery

/**
 * What a discovery search sorts its results by.
 */
enum class AXSSortOrder {
    Date,
    Distance,
    AnnounceDate
}
