/*
 * Registers the search feature in Koin: the four search use cases, the search API and the
 * repository that sits between them. Use cases are factories, so each injection builds a new one.
 * The API and the repository are singles, so they are built once and shared. Each `get()` resolves
 * its constructor's dependency from this graph, so the use cases reach the single repository and
 * the repository reaches the single API.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.api.deserializers.content.artists.TicketingArtistDeserializer
import com.belrelia.sdk.api.deserializers.search.SearchCategoryResultDeserializer
import com.belrelia.sdk.api.deserializers.search.SearchResultDeserializer
import com.belrelia.sdk.api.deserializers.content.events.PromotionInfoDeserializer
import com.belrelia.sdk.api.deserializers.content.events.TicketingEventDeserializer
import com.belrelia.sdk.api.deserializers.content.events.TicketingInfoDeserializer
import com.belrelia.sdk.api.deserializers.content.venues.TicketingVenueDeserializer
import com.belrelia.sdk.api.models.search.AXSSearchResult
import com.belrelia.sdk.api.models.search.SearchByCategoryResult
import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.models.ticketing.AXSTicketingArtist
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.models.ticketing.AXSTicketingVenue
import com.belrelia.sdk.repositories.impl.search.SearchApi
import com.belrelia.sdk.repositories.impl.search.SearchApiRepository
import com.belrelia.sdk.repositories.search.SearchRepository
import com.belrelia.sdk.usecases.search.SearchArtistsByTerm
import com.belrelia.sdk.usecases.search.SearchEventsByTerm
import com.belrelia.sdk.usecases.search.SearchSuggested
import com.belrelia.sdk.usecases.search.SearchVenuesByTerm
import org.koin.dsl.module

/** Koin module for the search use cases and their API. */
val searchModule = module {
    // Factories create a new use case object on every injection, though all of them share the one
    // repository below.
    factory { SearchSuggested(get()) }
    factory { SearchEventsByTerm(get()) }
    factory { SearchArtistsByTerm(get()) }
    factory { SearchVenuesByTerm(get()) }
    // The API is a single, so the builder block and its deserializers run only once per Koin
    // context.
    single {
        buildApi(::SearchApi) {
            registerTypeAdapter(AXSSearchResult::class.java, SearchResultDeserializer())
            registerTypeAdapter(SearchByCategoryResult::class.java, SearchCategoryResultDeserializer())
            // Each model that needs custom parsing is registered separately, because a type
            // adapter registered for a class applies only to that exact type.
            registerTypeAdapter(AXSTicketingEvent::class.java, TicketingEventDeserializer())
            // The nested TicketingInfo and PromotionInfo types get their own entries, because the
            // adapter for AXSTicketingEvent does not cover them.
            registerTypeAdapter(AXSTicketingEvent.TicketingInfo::class.java, TicketingInfoDeserializer())
            registerTypeAdapter(AXSTicketingEvent.PromotionInfo::class.java, PromotionInfoDeserializer())
            registerTypeAdapter(AXSTicketingVenue::class.java, TicketingVenueDeserializer())
            registerTypeAdapter(AXSTicketingArtist::class.java, TicketingArtistDeserializer())
        }
    }
    // The repository is bound to the SearchRepository interface, so use cases asking for that
    // interface get this API-backed implementation built over the single SearchApi.
    single<SearchRepository> { SearchApiRepository(get()) }
}
