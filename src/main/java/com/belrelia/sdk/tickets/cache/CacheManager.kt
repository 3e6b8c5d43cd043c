package com.belrelia.sdk.tickets.cache

import com.belrelia.sdk.auth.providers.SignOutTracker
import com.belrelia.sdk.cache.CacheStorageProvider
import com.belrelia.sdk.tickets.models.AXSOrderHistory
import com.belrelia.sdk.tickets.models.AXSPendingTransferClaim
import com.belrelia.sdk.utils.SharedPrefsDelegate
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The claims of transferred tickets that the user opened and has not claimed yet, as the cache stores them.
 */
internal class PendingClaims : HashSet<AXSPendingTransferClaim>()

/**
 * A cached value with the flow of its changes: [setData] stores it and hands it to the flow's collectors.
 */
internal class CachedData<T>(initial: T, private val store: (T) -> Unit) {
    private val _data = MutableStateFlow(initial)
    val data: StateFlow<T> = _data.asStateFlow()

    fun setData(value: T) {
        store(value)
        _data.value = value
    }
}

/**
 * What the tickets plugin keeps between runs, in the SDK's shared preferences: the user's order history and the
 * pending transfer claims. Both are the signed-in user's, so they are cleared on sign-out.
 */
internal class CacheManager(
    cacheStorageProvider: CacheStorageProvider,
    private val gson: Gson = Gson(),
) : SignOutTracker {

    private val prefs = cacheStorageProvider.prefs

    var pendingClaims: PendingClaims? by SharedPrefsDelegate.ofGson(prefs, KEY_PENDING_CLAIMS, gson) { null }

    private var storedOrderHistory: AXSOrderHistory? by SharedPrefsDelegate.ofGson(prefs, KEY_ORDER_HISTORY, gson) { null }

    private val orderHistoryData = CachedData(storedOrderHistory ?: EMPTY_ORDER_HISTORY) { storedOrderHistory = it }

    /**
     * Assigning the cached history (as the migrations do) writes its value again in the current form.
     */
    var orderHistory: CachedData<AXSOrderHistory>
        get() = orderHistoryData
        set(value) = orderHistoryData.setData(value.data.value)

    override fun onSignedOut() {
        pendingClaims = null
        orderHistoryData.setData(EMPTY_ORDER_HISTORY)
    }

    companion object {
        private const val KEY_PENDING_CLAIMS = "com.axssdk.tickets.pending_claims"
        private const val KEY_ORDER_HISTORY = "com.axssdk.tickets.order_history"

        /** No orders: nothing was read yet, or the user signed out. */
        val EMPTY_ORDER_HISTORY = AXSOrderHistory(emptyList(), null, false, 0L)
    }
}
