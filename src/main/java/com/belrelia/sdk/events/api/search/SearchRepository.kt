/*
 * Builds AXSCall objects for event listings, free-text search and lookups by id, using three
 * clients: SearchApi for listings and search, DotcomApi for lookups by id, and BatchApi for
 * featured items. Most listing methods fix the sort keys and filter criteria their query needs, so
 * callers pass only the varying values. Lookups by id reduce a list response to its first element,
 * so an empty list gives null data. The class keeps no state besides the three clients.
 */
package com.belrelia.sdk.events.api.search

import com.belrelia.sdk.api.toRequest
import com.belrelia.sdk.events.api.batch.BatchApi
import com.belrelia.sdk.events.api.dotcom.DotcomApi
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSResponse
import com.belrelia.sdk.shared.models.AXSArtist
import com.belrelia.sdk.shared.models.AXSDistance
import com.belrelia.sdk.shared.models.AXSEvent
import com.belrelia.sdk.shared.models.AXSEventCategory
import com.belrelia.sdk.shared.models.AXSFeaturedItem
import com.belrelia.sdk.shared.models.AXSLocation
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.shared.models.AXSVenue
import com.belrelia.sdk.shared.models.discovery.AXSContentType
import com.belrelia.sdk.shared.models.discovery.AXSFilterCriteria
import com.belrelia.sdk.shared.models.discovery.AXSSortDirection
import com.belrelia.sdk.shared.models.discovery.AXSSortOrder

internal class SearchRepository(
    private val api: SearchApi,
    private val dotcomApi: DotcomApi,
    private val batchApi: BatchApi,
) {
    /**
     * Date is the primary sort key and distance only orders events within it; no filter criteria
     * are sent.
     */
    fun getUpcomingEvents(
        location: AXSLocation?,
        results: Int,
    ): AXSCall<AXSEventsResponse?, AXSApiError> = AXSCall {
        api.getEvents(
            location = location,
            results = results,
            sortOrder = listOf(AXSSortOrder.Date, AXSSortOrder.Distance),
        )
    }

    fun getFeaturedEvents(
        location: AXSLocation?,
    ): AXSCall<List<AXSFeaturedItem?>?, AXSApiError> = AXSCall {
        // The map keeps only the items list of the batch response and drops the rest.
        batchApi.getFeaturedEvents(location)
    }.map { response -> response.items }

    fun getEventsByFilter(
        dateStart: AXSTime?,
        dateEnd: AXSTime?,
        results: Int,
        location: AXSLocation?,
    ): AXSCall<AXSEventsResponse?, AXSApiError> = AXSCall {
        // The ordering matches getUpcomingEvents. The Date filter makes dateStart and dateEnd
        // bound the results, and both are passed even when null.
        api.getEvents(
            location = location,
            results = results,
            sortOrder = listOf(AXSSortOrder.Date, AXSSortOrder.Distance),
            filters = listOf(AXSFilterCriteria.Date),
            dateStart = dateStart,
            dateEnd = dateEnd,
        )
    }

    fun getEventsForArtist(
        artistId: String,
        sortOrder: List<AXSSortOrder>,
        location: AXSLocation?,
        page: Int,
        results: Int,
    ): AXSCall<AXSEventsResponse?, AXSApiError> = AXSCall {
        // The single artistId goes in as the performerIds value under the PerformerIds filter. The
        // caller supplies page and sortOrder.
        api.getEvents(
            location = location,
            results = results,
            page = page,
            sortOrder = sortOrder,
            filters = listOf(AXSFilterCriteria.PerformerIds),
            performerIds = artistId,
        )
    }

    fun getEventsJustAnnounced(
        location: AXSLocation?,
        results: Int,
    ): AXSCall<AXSEventsResponse?, AXSApiError> = AXSCall {
        // Distance comes before AnnounceDate in the sort keys, and the single direction Desc is
        // sent for the whole sort.
        api.getEvents(
            location = location,
            results = results,
            sortOrder = listOf(AXSSortOrder.Distance, AXSSortOrder.AnnounceDate),
            sortDirection = AXSSortDirection.Desc,
        )
    }

    fun search(
        query: String?,
        location: AXSLocation?,
        dateStart: AXSTime?,
        dateEnd: AXSTime?,
        page: Int,
        results: Int,
        radius: AXSDistance?,
        categories: List<AXSEventCategory>,
        types: List<AXSContentType>,
        sortOrder: List<AXSSortOrder>,
    ): AXSCall<AXSSearchResponse?, AXSApiError> = AXSCall {
        // The radius takes effect only with a location. For example, a radius with a null location
        // gives a null distance and no Radius filter, so the radius is dropped.
        api.search(
            location = location,
            query = query,
            page = page,
            results = results,
            distance = if (radius != null && location != null) radius else null,
            sortDirection = AXSSortDirection.Asc,
            sortOrder = sortOrder,
            filters = buildList {
                // Each criterion is added only when its values are present, so a search with no
                // categories, no usable radius and no dates sends an empty filter list.
                if (categories.isNotEmpty()) add(AXSFilterCriteria.MajorCategory)
                if (radius != null && location != null) add(AXSFilterCriteria.Radius)
                // One bound is enough: dateStart alone still adds Date, and the null dateEnd is
                // passed through as is.
                if (dateStart != null || dateEnd != null) add(AXSFilterCriteria.Date)
            },
            indices = types,
            majorCategoryExpand = categories,
            dateStart = dateStart,
            dateEnd = dateEnd,
        )
    }

    // region DotcomApi

    fun getEventById(eventId: String): AXSCall<AXSEvent?, AXSApiError> = AXSCall {
        dotcomApi.getEventById(eventId)
    }.map { event -> event.events.firstOrNull() }

    fun getArtistById(artistId: String): AXSCall<AXSArtist?, AXSApiError> = AXSCall {
        // The inner call is executed inside the outer one so the performer can be combined with
        // meta.total before the outer call yields its result.
        val response = AXSCall { dotcomApi.getArtistById(artistId) }.execute()
        // The first performer is copied with upcomingEventCount set to meta.total. An empty
        // performers list or null data leaves artist null.
        val artist = response.data?.let { artistResponse ->
            artistResponse.performers.firstOrNull()?.copy(upcomingEventCount = artistResponse.meta.total)
        }
        // The error and responseCode of the inner response are carried over unchanged, so only the
        // data is rebuilt.
        AXSResponse(artist, response.error, response.responseCode).toRequest()
    }

    fun getVenueById(venueId: String): AXSCall<AXSVenue?, AXSApiError> = AXSCall {
        // An empty venue list yields null, like getEventById and getArtistById, which also
        // use firstOrNull.
        dotcomApi.getVenueById(venueId)
    }.map { venue -> venue.venues.firstOrNull() }

    // endregion

    fun getEventsForVenue(venueId: String, page: Int, results: Int): AXSCall<AXSEventsResponse?, AXSApiError> = AXSCall {
        // No location or sort order is passed, so getEvents uses its defaults for them. The
        // VenueIds filter takes the single venueId.
        api.getEvents(
            results = results,
            page = page,
            filters = listOf(AXSFilterCriteria.VenueIds),
            venueId = venueId,
        )
    }
}
