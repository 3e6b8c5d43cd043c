/*
 * Wraps a list of purchased orders as one history value.
 */
package com.belrelia.sdk.tickets.models

import com.belrelia.sdk.shared.models.AXSPurchasedOrder

data class PurchasedOrderHistory(val orders: List<AXSPurchasedOrder>)
