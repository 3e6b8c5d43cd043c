package com.belrelia.sdk.core.managers

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.entities.network.responses.GsonEvent
import com.belrelia.sdk.core.entities.network.responses.GsonOrder
import com.belrelia.sdk.core.entities.network.responses.GsonProduct
import com.belrelia.sdk.core.entities.network.responses.GsonTicket
import com.belrelia.sdk.core.entities.network.responses.GsonVenue
import com.belrelia.sdk.core.entities.network.responses.OrderHistoryError
import com.belrelia.sdk.core.enums.BarcodeStatus
import com.belrelia.sdk.core.models.AXSOrderHistory
import com.belrelia.sdk.core.utils.OrderSelector
import com.belrelia.sdk.core.toGsonEvent
import com.belrelia.sdk.core.toGsonOrder
import com.belrelia.sdk.core.toGsonProduct
import com.belrelia.sdk.core.toGsonTicket
import com.belrelia.sdk.core.toGsonVenue

/**
 * Every read goes to the cached order history held by AXSSDK.user.tickets, and every write or
 * clear is a no-op, so data passed to the save, clear or status methods never appears in later
 * reads.
 */
@Deprecated("Should not be used directly")
class CacheManager private constructor() {

    companion object {
        @Volatile
        private var instance: CacheManager? = null

        @JvmStatic
        fun getInstance(): CacheManager {
            // Double-checked locking: the unsynchronized check skips the lock once set, and
            // @Volatile makes the constructed instance visible to other threads before they read
            // it.
            if (instance == null) {
                synchronized(CacheManager::class.java) {
                    if (instance == null) {
                        instance = CacheManager()
                    }
                }
            }
            // Cannot be null here, since one of the branches above has assigned it.
            return instance!!
        }
    }

    /**
     * Null when no order history is cached; each caller then returns null or an empty list.
     */
    private fun getOrderHistory(): AXSOrderHistory? {
        return AXSSDK.user.tickets.getCachedOrderHistory().data
    }

    // region Orders

    @JvmOverloads
    fun getOrders(selector: OrderSelector? = null): ArrayList<GsonOrder> {
        // The selector is not applied, so every cached order is returned, converted in cache
        // order.
        val orders = arrayListOf<GsonOrder>()

        getOrderHistory()?.let { orderHistory ->
            orders += orderHistory.orders?.map { order ->
                // TODO: Apply selector
                return@map order.toGsonOrder()
            } ?: emptyList()
        }

        return orders
    }

    fun getOrder(orderId: String): GsonOrder? {
        // Only the first order with a matching id is returned, so a duplicate id later in the list
        // is never reached.
        return getOrderHistory()?.orders?.firstOrNull{
            it.id == orderId
        }?.toGsonOrder()
    }

    fun getOrderByOrderNumber(orderNumber: String): GsonOrder? {
        return getOrderHistory()?.orders?.firstOrNull{
            it.orderNumber == orderNumber
        }?.toGsonOrder()
    }

    fun saveOrderData(orders: List<GsonOrder>) {
        // No-op
    }

    // endregion

    // region Products

    fun getProducts(orderId: String): List<GsonProduct> {
        // Null from either the order lookup or its products gives an empty list.
        return getOrder(orderId)?.products ?: return arrayListOf()
    }

    // The selection and args are not applied; one product per cached order is returned.
    fun getProductsByQuery(selection: String, vararg args: String): List<GsonProduct> {
        val products = arrayListOf<GsonProduct>()

        // One product per cached order, so two cached orders give two products.
        getOrderHistory()?.let { orderHistory ->
            products += orderHistory.orders?.map { order ->
                return@map order.toGsonProduct()
            } ?: emptyList()
        }

        return products
    }

    fun saveProductData(orderId: String, products: List<GsonProduct>) {
        // No-op
    }

    // endregion

    // region Events

    fun getEvents(eventCodes: ArrayList<String>): List<GsonEvent>?{
        // Returns null rather than an empty list when nothing is cached; events shared by several
        // orders appear once per order.
        return getOrderHistory()?.orders
            ?.map { it.event }?.filter { it.id in eventCodes }
            ?.map {
                return@map it.toGsonEvent()
            }
    }

    // The selection is not applied; the event of every cached order is returned.
    fun getEvents(selection: String): List<GsonEvent>?{
        return getOrderHistory()?.orders
            ?.map {
                return@map it.event.toGsonEvent()
            }
    }

    fun saveEventData(events: List<GsonEvent>) {
        // No-op
    }

    // endregion

    // region Tickets

    /**
     * @param id id of the desired ticket
     * @return first occurrence of the found ticket, NULL if not found
     */
    fun getTicket(id: String): GsonTicket? {
        // Searches the tickets of all orders in order; a duplicate ticket id in a later order is
        // ignored.
        return getOrderHistory()?.orders
            ?.flatMap { it.tickets }
            ?.firstOrNull{
                it.id == id
            }?.toGsonTicket()
    }

    /**
     * Get tickets from the cache that match the given ticket IDs.
     *
     * @param ticketIds List of ticket IDs
     * @return The matching tickets
     */
    fun getTickets(ticketIds: ArrayList<String>): List<GsonTicket>{
        // Output follows cache order, not the order of ticketIds, and repeats a ticket held by
        // more than one order.
        return getOrderHistory()?.orders
            ?.flatMap { it.tickets }?.filter { it.id in ticketIds }
            ?.map {
                return@map it.toGsonTicket()
            }?.toMutableList() ?: arrayListOf()
    }

    // The selection and args are not applied; all cached tickets are returned.
    fun getTickets(selection: String, vararg args: String): List<GsonTicket> {
        return getOrderHistory()?.orders
            ?.flatMap{
                it.tickets
            }?.map {
                return@map it.toGsonTicket()
            }?.toMutableList() ?: arrayListOf()
    }

    fun clearAllData() {
        // No-op
    }

    fun saveTicketData(tickets: List<GsonTicket>) {
        // No-op
    }

    fun clearTicketsWithIds(ticketsIds: List<String>) {
        // No-op
    }

    fun clearTickets(
        filter: List<BarcodeStatus>,
        error: OrderHistoryError?
    ) {
        // No-op
    }

    fun setTicketBarcodeStatus(ticket: GsonTicket, status: BarcodeStatus){
        // No-op
    }

    fun setTicketBarcodeStatus(ticketId: String, status: BarcodeStatus){
        // No-op
    }

    // endregion

    // region Venues

    /**
     * @param venueId id of the desired venue
     * @return Specified venue, NULL otherwise
     */
    fun getVenue(venueId: String): GsonVenue? {
        // The venue is found through its events, so a venue with no cached order returns null.
        return getOrderHistory()?.orders?.firstOrNull{ order ->
            order.event.venue.id == venueId
        }?.event?.venue?.toGsonVenue()
    }

    fun saveVenueData(venues: List<GsonVenue>) {
        // No-op
    }

    // endregion
}
