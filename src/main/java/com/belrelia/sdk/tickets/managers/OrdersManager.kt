package com.belrelia.sdk.tickets.managers

import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.tickets.api.history.OrderHistoryRepository
import com.belrelia.sdk.tickets.models.AXSOrderHistory
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in user's orders: the cached history (with its changes) and its reload from the
 * order history service.
 */
class OrdersManager internal constructor(
    private val repository: OrderHistoryRepository,
    private val profileManager: ProfileManager,
) {

    /** The last history read (no orders before the first reload). */
    val orderHistory: StateFlow<AXSOrderHistory> get() = repository.getCachedOrderHistory()

    /**
     * Reads the user's order history and keeps it in the cache; [force] asks the service for it
     * anew rather than from its cache. Without a signed-in user it fails.
     */
    fun reload(force: Boolean = false): AXSPendingResult<AXSOrderHistory> = AXSPendingResult {
        val userId = profileManager.getProfile()?.id
            ?: return@AXSPendingResult Result.failure(IllegalStateException("No user is signed in"))
        repository.getOrderHistory(
            userId = userId,
            endDate = null,
            statuses = null,
            ignoreCache = force,
            forceRefresh = force,
        ).executeAsync().toResult().onSuccess { repository.saveOrderHistoryIntoCache(it) }
    }

    /** The cached order with this unique order id. */
    fun getOrderById(orderId: String): AXSOrder? =
        orderHistory.value.orders.firstOrNull { it.uniqueOrderId == orderId }
}
