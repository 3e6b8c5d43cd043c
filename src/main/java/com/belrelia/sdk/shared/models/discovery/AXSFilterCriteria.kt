package com.belrelia.sdk.shared.models.discovery

/**
 * The filters a discovery search applies; each one reads its value from the matching payload
 * field.
 */
enum class AXSFilterCriteria {
    Date,
    MajorCategory,
    PerformerIds,
    Radius,
    VenueIds
}
