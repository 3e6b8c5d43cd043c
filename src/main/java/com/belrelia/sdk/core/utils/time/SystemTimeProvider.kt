/*
 * Reads the device's wall clock; getCurrentTime wraps that same millisecond value in an AXSTime.
 */
package com.belrelia.sdk.core.utils.time

import com.belrelia.sdk.shared.models.AXSTime
import java.util.Date

/** The device clock. */
class SystemTimeProvider : TimeProvider {
    override fun getCurrentTimeInMillis(): Long = System.currentTimeMillis()

    override fun getCurrentTime(): AXSTime = AXSTime(Date(getCurrentTimeInMillis()))
}
