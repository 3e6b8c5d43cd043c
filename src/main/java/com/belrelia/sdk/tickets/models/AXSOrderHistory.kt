package com.belrelia.sdk.tickets.models

import com.belrelia.sdk.shared.models.AXSOrder

/**
 * The user's orders as read at [modifiedAt], with the systems whose orders could not be fetched.
 */
data class AXSOrderHistory(
    val orders: List<AXSOrder>,
    val failedServices: List<AXSOrder.System>?,
    val hasOrderHistoryErrors: Boolean,
    val modifiedAt: Long,
)
