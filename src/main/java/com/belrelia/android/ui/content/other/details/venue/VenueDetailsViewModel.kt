/*
 * Loads a venue, the first page of its events and a map position for the details screen, and
 * reports progress through loader. Construction calls reload, which runs in order inside
 * loader.load on scope: fetch the venue, fetch its events, pre-cache its image, then resolve its
 * location.
 */
package com.belrelia.android.ui.content.other.details.venue

import com.belrelia.android.services.images.ImageLoadingService
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.models.ticketing.AXSTicketingVenue
import com.belrelia.sdk.ui.base.data.repositories.LocationRepository
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.usecases.content.events.GetEventsForVenue
import com.belrelia.sdk.usecases.content.venues.GetVenueById
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.google.android.gms.maps.model.LatLng

class VenueDetailsViewModel(
    private val venueId: String,
    private val getVenueById: GetVenueById,
    private val getEventsForVenue: GetEventsForVenue,
    private val locationRepository: LocationRepository,
    private val imageLoadingService: ImageLoadingService,
    private val getCurrentRegion: GetCurrentRegion
) : BaseViewModel() {
    companion object {
        /**
         * GetEventsForVenue is asked for page 1 with 10 events per page.
         */
        private const val VENUE_EVENTS_COUNT = 10
        private const val VENUE_EVENTS_PAGE = 1
    }

    var venue: AXSTicketingVenue? = null
        private set
    var upcomingEvents: List<AXSTicketingEvent>? = null
        private set
    var location: LatLng? = null
        private set
    // Unit? so that the screen's data != null check tells a finished load from none (a state's
    // data of type Unit counts as present even when it holds null).
    val loader = LoadableLiveData<Unit?>(null)

    init {
        reload()
    }

    fun reload() {
        loader.load(scope) {
            // When no venue comes back, the block returns null before any later step runs, so
            // loader's data stays null. A venue from an earlier reload is kept, because the
            // assignment never happens.
            venue = getVenueById(GetVenueById.Request(venueId)).data?.venue ?: return@load null
            // A response without data sets upcomingEvents to null, not to an empty list.
            upcomingEvents =
                getEventsForVenue(
                    GetEventsForVenue.Request(
                        venueId,
                        VENUE_EVENTS_PAGE,
                        VENUE_EVENTS_COUNT
                    )
                ).data?.events
            venue?.imageUrl?.let { imageLoadingService.preCacheImage(it) }
            // Without coordinates on the venue, geocode its address instead
            venue?.let {
                location = if (it.latitude != null && it.longitude != null) LatLng(
                    it.latitude!!,
                    it.longitude!!
                ) else locationRepository.getLocationByAddress(it.addressLine
                    ?: listOfNotNull(
                        it.country,
                        it.city,
                        it.state,
                        it.address
                    ).joinToString(" "))
                    ?.takeIf { address -> address.hasLatitude() && address.hasLongitude() }
                    ?.let { address -> LatLng(address.latitude, address.longitude) }
            }
        }
    }

    /**
     * Queries the current region on every call and is true only for JP; the !! throws if the
     * region request returns no data.
     */
    fun shouldShowVenuePolicy() =
        getCurrentRegion(GetCurrentRegion.Request()).data!!.region == AXSRegionData.JP
}
