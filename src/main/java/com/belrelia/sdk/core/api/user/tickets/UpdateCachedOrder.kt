package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.core.models.AXSOrderHistory

/**
 * Updates the provided cached order list with the new [updatedOrder].
 */
internal class UpdateCachedOrder(
    private val updatedOrder: AXSOrder,
) : (AXSOrderHistory) -> AXSOrderHistory {
    /**
     * Orders are matched by id; an unmatched order leaves the history as it was.
     */
    override fun invoke(orderHistory: AXSOrderHistory): AXSOrderHistory {
        // Locate the cached order.
        val cachedOrder = orderHistory.orders.firstOrNull { cachedOrder -> cachedOrder.id == updatedOrder.id }

        // If an order wasn't located, return the original.
        if (cachedOrder == null) return orderHistory

        // Locate the current order and replace it with the updated order.
        val tempCachedOrders = orderHistory.orders.toMutableList()
        tempCachedOrders.remove(cachedOrder)
        // The updated order is appended at the end, so its position in the list changes; only the
        // first order with a matching id is replaced.
        tempCachedOrders.add(updatedOrder)

        // Return the updated order history with updated order list.
        return orderHistory.copy(orders = tempCachedOrders)
    }
}
