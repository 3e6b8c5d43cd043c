/*
 * Loads an order by id and, in a background coroutine, works out the ticket back and safety
 * badges, then posts them to live data that the ticket details screen observes. loadRequiredData
 * must return true before order or userProfile are read, because both unwrap with !!. The order is
 * fetched once and kept in _order. Later calls reuse it but still invoke onOrderLoaded. Badges and
 * the venue URL come from either the order's own event or a fully fetched event, chosen through
 * the SafetyBadgesHolder interface.
 */
package com.belrelia.sdk.ui.content.tickets.details.base

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSSafetyIcon
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.getBG
import com.belrelia.sdk.usecases.content.events.GetEventById
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import kotlinx.coroutines.launch

abstract class TicketDetailsBaseViewModel(
    private val orderId: String,
    private val findOrderById: FindOrderById,
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val getEventById: GetEventById,
) : BaseViewModel() {
    var _order: AXSOrder? = null
    /**
     * Throws if read before loadOrder has filled _order.
     */
    val order: AXSOrder
        get() = _order!!
    /**
     * Invokes the use case again on every read and throws when it returns no data; loadUserProfile
     * checks for data first.
     */
    val userProfile: AXSUserProfile
        get() = getCurrentUserProfile.invoke(GetCurrentUserProfile.Request()).data!!.profile
    var isFlipped = false

    val ticketBack = AppLiveData<String?>(null)

    val safetyBadges = AppLiveData<SafetyBadgesData?>(null)

    val screenExpanded = AppLiveData(false)

    open fun onOrderLoaded(order: AXSOrder) {}

    /**
     * Returns true when an order is cached or found. The background work is launched only on the
     * call that first fills _order, so a failed lookup leaves _order null and the next call tries
     * again.
     */
    private fun loadOrder(): Boolean {
        if (_order == null) {
            val res = findOrderById.invoke(FindOrderById.Request(orderId))
            _order = res.data?.order?.also { order ->
                viewModelScope.launch(getBG()) {
                    val avo3Event = order.event

                    // A stub event gives null details, so ticketBackValue is null and a full event
                    // fetch follows.
                    val details = if (avo3Event.isStub) {
                        null
                    } else {
                        (avo3Event as? AXSEvent)
                    }

                    val ticketBackValue = details?.ticketBack
                    //return safety badges from event if exists
                    val badges = order.event.safetyBadges.takeIf { it.isNotEmpty() }

                    // Fetches only when one value is missing. For example, an event with a ticket
                    // back but an empty badge list still triggers the fetch. The fetched event
                    // supplies badges only when the order's event had none; otherwise the order's
                    // event stays the badge source even after a fetch.
                    val ticketingEvent = if (ticketBackValue == null || badges == null) {
                        //fetch the full event for the missing ticket back or badges
                        getEventById.invoke(GetEventById.Request(order.event.id)).data?.event
                    } else {
                        null
                    }

                    //fill badges and urls from different sources
                    val overrideDetailsSource =
                        if (badges == null && ticketingEvent != null) {
                            //event with full details
                            TicketingEventHolder(ticketingEvent)
                        } else {
                            //event from order history
                            OrderHistoryEventHolder(avo3Event)
                        }

                    // The order event's ticket back wins, and the fetched event fills in only when
                    // it is null. postValue is used because this runs off the main thread.
                    ticketBack.postValue(ticketBackValue ?: ticketingEvent?.ticketBack)

                    // A source with no badges posts an empty list. The venue URL prefers the
                    // safety URL and falls back to the general venue URL.
                    safetyBadges.postValue(
                        SafetyBadgesData(
                            badges = overrideDetailsSource.getBadges() ?: emptyList(),
                            venueUrl = overrideDetailsSource.getVenueSafetyUrl() ?: overrideDetailsSource.getVenueUrl()
                        )
                    )
                }
            }
        }
        // onOrderLoaded runs on every successful call, not only the first, so overriders must
        // tolerate repeated calls.
        return _order?.also { onOrderLoaded(it) } != null
    }

    private fun loadUserProfile() =
        getCurrentUserProfile.invoke(GetCurrentUserProfile.Request()).data != null

    /**
     * Short-circuits, so the profile is not checked when the order fails to load.
     */
    fun loadRequiredData() = loadOrder() && loadUserProfile()

    fun policyInfoSupported() = order.region == AXSRegionData.JP

    data class SafetyBadgesData(
        val badges: List<AXSSafetyIcon>,
        val venueUrl: String?,
    )

    /**
     * Gives one view over both event types, so the badge and URL lookup in loadOrder does not
     * depend on which event supplied the data.
     */
    interface SafetyBadgesHolder {
        fun getBadges(): List<AXSSafetyIcon>?
        fun getVenueSafetyUrl(): String?
        fun getVenueUrl(): String?
    }

    class OrderHistoryEventHolder(private val event: AXSEvent) : SafetyBadgesHolder {
        override fun getBadges(): List<AXSSafetyIcon> = event.safetyBadges

        override fun getVenueSafetyUrl(): String? = event.venue.venueSafetyUrl

        override fun getVenueUrl(): String? = event.venue.url
    }
    class TicketingEventHolder(private val event: AXSTicketingEvent) : SafetyBadgesHolder {
        override fun getBadges(): List<AXSSafetyIcon> = event.safetyIcons

        override fun getVenueSafetyUrl(): String? = event.venue?.venueSafetyUrl

        override fun getVenueUrl(): String? = event.venue?.venueUrl
    }
}
