package com.belrelia.sdk.models

import java.util.Date

/**
 * The user's orders as fetched at [retrievedAtTime] (milliseconds since the epoch), with the
 * systems whose orders could not be fetched.
 */
data class AXSOrderHistory(
    val orders: List<AXSOrder>,
    val failedServices: List<AXSOrder.System>? = null,
    val retrievedAtTime: Long,
) {
    val updated: Date get() = Date(retrievedAtTime)
}
