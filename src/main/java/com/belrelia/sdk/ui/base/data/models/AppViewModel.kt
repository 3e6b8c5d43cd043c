package com.belrelia.sdk.ui.base.data.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSOrderHistory
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.usecases.user.tickets.GetCachedOrderHistory
import com.belrelia.sdk.usecases.user.tickets.GetOrderHistory
import com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory
import com.belrelia.sdk.usecases.user.tickets.upcoming.GetMostActualEvent

/**
 * The activity-wide model that the screens share: whether the SDK is set up, the signed-in user's
 * order history (loaded from the server and stored on the device) and the user's upcoming event
 * (none until the order history is loaded).
 */
class AppViewModel(
    private val getOrderHistory: GetOrderHistory,
    private val storeOrderHistory: StoreOrderHistory,
    private val getCachedOrderHistory: GetCachedOrderHistory,
    private val getMostActualEvent: GetMostActualEvent,
) : ViewModel() {

    var upcomingEvent: AXSOrder? = null
        private set

    // The SDK is set up in the Application's onCreate, before any activity asks for this model.
    private val sdkInitialized = MutableLiveData(true)

    fun isSdkInitialized(): LiveData<Boolean> = sdkInitialized

    /**
     * The order history load: its data tells whether the last load succeeded (null before the
     * first one ends); the history itself is the stored one, [orderHistory].
     */
    val orderHistoryTask = LoadableLiveData<Boolean>()

    /**
     * The signed-in user's profile load, which the mobile ID ticket details watch to update what they offer; in
     * this revision the profile is loaded by the sign-in and account screens' own use cases, so nothing runs here.
     */
    val profileLoadingTask = LoadableLiveData<Unit>()

    /** The stored order history (null when none is stored). */
    val orderHistory: AXSOrderHistory?
        get() = getCachedOrderHistory(GetCachedOrderHistory.Request()).data?.orderHistory

    /**
     * Loads the signed-in user's order history and stores it. With [allowCache] the stored
     * history gives the upcoming event at once, before the load ends. [force] replaces a running
     * load; otherwise (and always with [skipBusy]) a call while one runs is left out.
     */
    fun reloadOrderHistory(allowCache: Boolean = true, force: Boolean = false, skipBusy: Boolean = false) {
        if (allowCache && orderHistory != null) {
            upcomingEvent = getMostActualEvent(GetMostActualEvent.Request()).data?.order
        }
        orderHistoryTask.load(viewModelScope, force = force && !skipBusy) {
            val history = getOrderHistory(GetOrderHistory.Request()).data?.history ?: return@load false
            storeOrderHistory(StoreOrderHistory.Request(history))
            upcomingEvent = getMostActualEvent(GetMostActualEvent.Request()).data?.order
            true
        }
    }

    /** Stops the running loads (after a sign-out, so no request runs on for the signed-out user). */
    fun cancelAll() {
        orderHistoryTask.setValue(orderHistoryTask.data)
    }
}
