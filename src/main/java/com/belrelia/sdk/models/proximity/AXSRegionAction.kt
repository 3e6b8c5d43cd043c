package com.belrelia.sdk.models.proximity

/**
 * What the device did at a proximity region; [value] is the code sent to the identity service
 * (the geofence transition's bit: enter 1, exit 2, dwell 4).
 */
enum class AXSRegionAction(val value: Int) {
    Enter(0x1),
    Exit(0x2),
    Dwell(0x4)
}
