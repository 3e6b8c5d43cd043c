/*
 * Answers TimeProvider from System.currentTimeMillis, and currentTime wraps that same millisecond
 * count in an AXSTime.
 */
package com.belrelia.sdk.time

import com.belrelia.sdk.shared.models.AXSTime
import java.util.Date

/**
 * The device clock.
 */
class SystemTimeProvider : TimeProvider {
    /**
     * Each access reads the clock anew, so two reads in a row can give different times.
     */
    override val currentTime: AXSTime
        get() = AXSTime(Date(currentTimeInMillis))

    override val currentTimeInMillis: Long
        get() = System.currentTimeMillis()
}
