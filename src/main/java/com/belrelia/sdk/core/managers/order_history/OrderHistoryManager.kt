/*
 * Lets older callers reach the user tickets API. getOrderList starts an asynchronous order-history
 * update through AXSSDK.user.tickets, converts each returned order to a GsonOrder and passes the
 * list to a Callback. The cached accessors read straight from the CacheManager singleton. Because
 * the constructor is protected, callers outside subclasses get the shared object through the
 * static instance accessor, which creates it lazily.
 */
package com.belrelia.sdk.core.managers.order_history

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.Callback
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.entities.network.responses.GsonOrder
import com.belrelia.sdk.core.entities.network.responses.GsonOrders
import com.belrelia.sdk.core.entities.network.responses.OrderHistoryError
import com.belrelia.sdk.core.enums.BarcodeStatus
import com.belrelia.sdk.core.http.exceptions.NetworkException
import com.belrelia.sdk.core.managers.CacheManager
import com.belrelia.sdk.core.models.AXSOrderHistory
import com.belrelia.sdk.core.networking.AXSCallback
import com.belrelia.sdk.core.toGsonOrder
import com.belrelia.sdk.core.toTicketStatus
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@Deprecated("use AXSSDK.INSTANCE.getUser().getTickets")
open class OrderHistoryManager protected constructor() {

    companion object {
        private var sharedInstance: OrderHistoryManager? = null

        /**
         * Retrieves the single instance of OrderHistoryManager
         *
         * @return an instance of OrderHistoryManager
         */
        @Deprecated("use AXSSDK.INSTANCE.getUser().getTickets")
        @JvmStatic
        val instance: OrderHistoryManager
            get() {
                // The object is built on first access, and every later call returns that same
                // stored object.
                if (sharedInstance == null) {
                    sharedInstance = OrderHistoryManager()
                }

                return sharedInstance!!
            }
    }

    @Deprecated("use AXSSDK.INSTANCE.getUser().getTickets().getCachedOrderHistory")
    val cachedOrders: ArrayList<GsonOrder>
        get() {
            // Delegates to the CacheManager singleton on every read instead of holding a field in
            // this class.
            return CacheManager.getInstance().orders
        }

    @Deprecated("use AXSSDK.INSTANCE.getUser().getTickets().updateOrderHistory")
    fun getOrderList(
        date: Date, statuses: List<BarcodeStatus>,
        callback: Callback?
    ) {
        // The date is passed on unchanged, and each BarcodeStatus is mapped one by one to its
        // ticket status before the request runs asynchronously.
        AXSSDK.user.tickets
            .updateOrderHistory(
                date,
                statuses.map { it.toTicketStatus() })
            .executeAsync(object :
                AXSCallback<AXSOrderHistory, AXSAuthorizationApiError> {
                override fun onSuccess(t: AXSOrderHistory, code: Int) {
                    // A GsonOrders wrapper is filled with the failed service codes and the
                    // converted orders, but only its orders list reaches the callback.
                    callback?.onSuccess(GsonOrders().apply {
                        orderHistoryError = OrderHistoryError().apply { failedServices = t.failedServices?.map { it.code } }
                        orders = t.orders.map { it.toGsonOrder() }
                    }.orders)
                }

                override fun onError(t: AXSAuthorizationApiError, code: Int) {
                    // Only the numeric code is kept in the NetworkException; the
                    // AXSAuthorizationApiError object itself is not forwarded to the callback.
                    callback?.onFailure(NetworkException(code))
                }
            })
    }

    /**
     * Both lookups defer to CacheManager, and their nullable result leaves the not-found case to
     * the caller.
     */
    fun getCachedOrder(orderId: String): GsonOrder? {
        return CacheManager.getInstance().getOrder(orderId)
    }

    fun getCachedOrderByOrderNumber(orderNumber: String): GsonOrder? {
        return CacheManager.getInstance().getOrderByOrderNumber(orderNumber)
    }

    private val yesterdayDate: Date
        get() {
            // Because the calendar is in UTC, which has no daylight-saving shifts, subtracting one
            // DATE unit gives exactly 24 hours before the current instant.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.add(Calendar.DATE, -1)
            return calendar.time
        }
}
