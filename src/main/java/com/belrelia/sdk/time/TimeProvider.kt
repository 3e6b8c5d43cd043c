package com.belrelia.sdk.time

import com.belrelia.sdk.shared.models.AXSTime

/**
 * The source of the current time, so that time-dependent rules can be checked at a chosen moment.
 */
interface TimeProvider {
    val currentTime: AXSTime
    val currentTimeInMillis: Long
}
