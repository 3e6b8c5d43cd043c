package com.belrelia.sdk.models.proximity

/**
 * What the device did at a proximity region.
 */
enum class AXSRegionAction {
    Enter,
    Exit,
    Dwell
}
