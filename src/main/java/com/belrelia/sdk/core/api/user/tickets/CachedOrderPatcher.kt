/*
 * Patches selected tickets of one order inside an order history, acting as a function from history
 * to history. The order is found by id, tickets whose id matches ticketsToUpdate pass through
 * patcher, and a copied history is returned; if no order matches, the history is returned
 * unchanged.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.core.models.AXSOrderHistory
import com.belrelia.sdk.models.AXSTicket

/**
 * Replaces the tickets of [order] that are listed in [ticketsToUpdate] with the result of [patcher]
 * inside the given order history.
 */
internal class CachedOrderPatcher(
    private val ticketsToUpdate: List<AXSTicket>,
    private val order: AXSOrder,
    private val patcher: (AXSTicket) -> AXSTicket
) : (AXSOrderHistory) -> AXSOrderHistory {
    override fun invoke(orderHistory: AXSOrderHistory): AXSOrderHistory {
        val ticketIds = ticketsToUpdate.map { it.id }
        return orderHistory.let { history ->
            history.orders.firstOrNull { it.id == order.id }?.let { foundOrder ->
                val patchedTickets = foundOrder.tickets.map { ticket ->
                    if (ticketIds.contains(ticket.id)) {
                        patcher(ticket)
                    } else ticket
                }
                history.copy(
                    orders = history.orders.toMutableList().also { list ->
                        list.remove(foundOrder)
                        // The patched order is appended last, so its position in the orders list
                        // changes.
                        list.add(
                            foundOrder.copy(tickets = patchedTickets)
                        )
                    }
                )
            } ?: history
        }
    }
}
