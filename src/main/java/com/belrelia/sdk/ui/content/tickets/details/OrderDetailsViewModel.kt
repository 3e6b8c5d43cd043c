package com.belrelia.sdk.ui.content.tickets.details

import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.usecases.user.tickets.FindOrderById

/**
 * Picks the screen that shows an order (written from OrderDetailsFragment, which routes by it):
 * the order is looked up once by its unique id in the stored order history.
 */
class OrderDetailsViewModel(
    orderId: String,
    findOrderById: FindOrderById,
) : BaseViewModel() {

    private val order: AXSOrder? = findOrderById(FindOrderById.Request(orderId)).data?.order

    /**
     * Null when no order has the id. Tickets the user holds (available or listed) and tickets sent
     * to others (transferred or shared) decide the screen: all held tickets under one listing open
     * that listing; only sent tickets open the outbox, both kinds the mixed screen; otherwise a
     * Flash order (with its member and mobile ids) shows its mobile ID, any other its e-tickets.
     * The upcoming event shows the tickets to enter with, so there only the last two apply.
     */
    fun getTargetScreen(isUpcomingMode: Boolean): TargetScreen? {
        val order = order ?: return null
        val held = order.tickets.filter { it.status.isAvailable || it.status == AXSTicket.Status.Listed }
        val sent = order.tickets.filter { it.status == AXSTicket.Status.Forwarded || it.status == AXSTicket.Status.Shared }
        if (!isUpcomingMode) {
            val listings = held.map { it.listing }
            val listing = listings.firstOrNull()
            if (listing != null && sent.isEmpty() && listings.all { it?.id == listing.id }) {
                return TargetScreen.ListingDetails(order, listing, held.map { it.id })
            }
            if (sent.isNotEmpty()) {
                return if (held.isEmpty()) TargetScreen.Outbox(order) else TargetScreen.Mixed(order)
            }
        }
        return if (order.system == AXSOrder.System.Flash && order.memberId != null && order.mobileId != null) {
            TargetScreen.MobileId(order)
        } else {
            TargetScreen.ETicket(order)
        }
    }

    sealed class TargetScreen {
        data class ETicket(val order: AXSOrder) : TargetScreen()
        data class MobileId(val order: AXSOrder) : TargetScreen()
        data class Outbox(val order: AXSOrder) : TargetScreen()
        data class Mixed(val order: AXSOrder) : TargetScreen()
        data class ListingDetails(val order: AXSOrder, val listing: AXSOfferListing, val ticketsIds: List<String>) : TargetScreen()
    }
}
