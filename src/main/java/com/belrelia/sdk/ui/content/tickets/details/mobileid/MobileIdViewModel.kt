/*
 * Backs a mobile ID ticket screen for one order. Profile data, the sell and transfer flags and the
 * last-updated age are read once, at construction, while availableTickets can be replaced later.
 * The seat barcode is offered only from a set point around the event time. flushTickets swaps in a
 * refreshed, sorted ticket list from new order history when that history holds this order with the
 * ticket marked in seatBarcodeReloadingTarget.
 */
package com.belrelia.sdk.ui.content.tickets.details.mobileid

import android.graphics.Bitmap
import android.text.format.DateUtils

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.api.barcode.BarcodeRepository
import com.belrelia.sdk.core.api.user.UserRepository
import com.belrelia.sdk.core.api.user.tickets.TicketsRepository
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.core.models.AXSOrderHistory
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.core.models.AXSTime
import com.belrelia.sdk.core.models.UserPreference
import com.belrelia.sdk.core.utils.secondsAgo
import com.belrelia.sdk.core.utils.toUTC
import com.belrelia.sdk.ui.content.tickets.Tickets
import com.belrelia.sdk.ui.content.tickets.details.base.TicketDetailsBaseViewModel

internal class MobileIdViewModel(
    order: AXSOrder,
    onNotificationAction: ((Tickets.Notification) -> Unit)? = null,
    config: AXSSDK.Config = AXSSDK.config,
    userRepository: UserRepository = AXSSDK.user,
    ticketsRepository: TicketsRepository = AXSSDK.user.tickets,
    private val barcodeRepository: BarcodeRepository = AXSSDK.barcode
) : TicketDetailsBaseViewModel(
    order = order,
    onNotificationAction = onNotificationAction
) {
    companion object {
        /**
         * Three hours in milliseconds: 3 × 3600 × 1000 = 10,800,000.
         */
        const val SEAT_LOCATOR_DISPLAY_TIME_OFFSET = 3 * 3600 * 1000L
    }

    val userImage: Bitmap? = userRepository.getProfileImage()
    val userProfile: UserPreference? = userRepository.getProfile()
    val lastUpdated = ticketsRepository.cachedOrderHistory.data?.updated?.secondsAgo()
    /**
     * Both flags are false whenever the marketplace setting is off, whatever the ticket state;
     * otherwise one available ticket with the matching permission is enough.
     */
    val canSell: Boolean = if (config.enableFlashSeatsMarketPlace) {
        order.tickets.any { it.canSell && it.status.isAvailable }
    } else false
    val canTransfer: Boolean = if (config.enableFlashSeatsMarketPlace) {
        order.tickets.any { it.canTransfer && it.status.isAvailable }
    } else false

    var availableTickets = order.availableTickets.sorted()
        private set

    var seatBarcodeReloadingTarget: AXSTicket? = null

    fun getSeatBarcode(ticket: AXSTicket): Bitmap? {
        return barcodeRepository.generateDigitalSeatBarcode(ticket.flashBarcode)
    }

    fun isSeatBarcodeAvailable(): Boolean {
        val event = order.event

        // For date-only events, the barcode shows only on the day the start date falls on, as
        // judged by DateUtils.isToday; a missing date gives false.
        return if (event.isDateOnly) {
            event.startDateUTC.date?.toUTC()?.let {
                DateUtils.isToday(it.time)
            } ?: false
        } else {
            // Doors-open time takes precedence over start time; with only a start time at 20:00,
            // the barcode shows from just after 17:00.
            when {
                event.doorsOpenedTimeUTC.date != null -> {
                    AXSTime.now > event.doorsOpenedTimeUTC
                }
                event.startDateUTC.date != null -> {
                    AXSTime.now > event.startDateUTC - SEAT_LOCATOR_DISPLAY_TIME_OFFSET
                }
                else -> false
            }
        }
    }

    fun isSeatBarcodeScanned(ticket: AXSTicket): Boolean {
        return ticket.flashBarcode != null && ticket.lastScannedDate.date != null
    }

    /**
     * True exactly when isSeatBarcodeScanned is false, that is, when either the barcode or the
     * last scan date is missing.
     */
    fun isSeatBarcodeNeedUpdate(ticket: AXSTicket): Boolean {
        return ticket.flashBarcode == null || ticket.lastScannedDate.date == null
    }

    /**
     * Nothing changes when the history is null or holds no order with the same id and system that
     * contains the reloading target's ticket.
     */
    fun flushTickets(orderHistory: AXSOrderHistory?) {
        orderHistory?.orders?.find { _order ->
            _order.id == order.id && _order.system == order.system &&
                    _order.tickets.any { _ticket ->
                        _ticket.id == seatBarcodeReloadingTarget?.id
                    }
        }?.availableTickets?.sorted()?.let {
            availableTickets = it
        }
    }
}
