/*
 * Handles a listed-events network result. On success it caches the listings, marks every ticket of
 * every returned order as Listed, then hands the orders to the listener. On failure it packs the
 * error code and message into an OrderResponse and reports that instead.
 */
package com.belrelia.sdk.core.managers.flashseats.user

import com.belrelia.sdk.core.enums.flashseats.FSTicketState
import com.belrelia.sdk.core.events.flashseats.OnEventsReceivedListener
import com.belrelia.sdk.core.http.NetworkCall
import com.belrelia.sdk.core.http.NetworkResponse
import com.belrelia.sdk.core.managers.flashseats.CacheManager
import com.belrelia.sdk.core.models.flashseats.OfferListings
import com.belrelia.sdk.core.models.flashseats.OrderResponse

internal class GetListedEventsCallback(private val listener: OnEventsReceivedListener?) : NetworkCall.NetworkCallback<OfferListings> {
    override fun onReceived(response: NetworkResponse<OfferListings>) {
        if (response.isSuccessful) {
            // Listings are cached before any listener call, even when no listener is set.
            CacheManager.getInstance().saveListingData(response.data.listings)
            // Every ticket of a listed order is in the listed state
            for (o in response.data.orders) {
                for (t in o.tickets) {
                    t.setState(FSTicketState.Listed)
                }
            }
            listener?.onEventsReceived(response.data.orders)
        } else {
            // Without a listener, the failure is dropped and no error object is built.
            if (listener != null) {
                val errorResponse = OrderResponse().apply {
                    errorCode = response.error.errorCode
                    errorMessages = arrayOf(response.error.message)
                }
                listener.onEventsReceivedFailure(errorResponse)
            }
        }
    }
}
