/*
 * Holds the order-history state and starts a load as soon as it is created. reload fetches orders
 * through GetOrderHistory and sorts them by event start date, latest first. It yields null when
 * the response, history or order list is missing.
 */
package com.belrelia.sdk.ui.content.account.orders

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.usecases.user.tickets.GetOrderHistory

/**
 * View model for order history.
 */
internal class OrderHistoryViewModel(private val getOrderHistory: GetOrderHistory) : BaseViewModel() {

    val orderHistory = LoadableLiveData<List<AXSOrder>>(null)

    init {
        reload()
    }

    /**
     * Loads order history.
     */
    fun reload() {
        orderHistory.load(scope) {
            val response = getOrderHistory.invoke(GetOrderHistory.Request()).data
            response?.history?.orders?.sortedByDescending { it.event.startDate }
        }
    }
}
