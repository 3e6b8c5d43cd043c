package com.belrelia.sdk.core.modules

import com.belrelia.sdk.api.deserializers.content.artists.TicketingArtistDeserializer
import com.belrelia.sdk.api.deserializers.search.SearchCategoryResultDeserializer
import com.belrelia.sdk.api.deserializers.search.SearchResultDeserializer
import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.EventDeserializer
import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.VenueDeserializer
import com.belrelia.sdk.api.models.search.AXSSearchResult
import com.belrelia.sdk.api.models.search.SearchByCategoryResult
import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSVenue
import com.belrelia.sdk.models.ticketing.AXSTicketingArtist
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
    factory { SearchSuggested(get()) }
    factory { SearchEventsByTerm(get()) }
    factory { SearchArtistsByTerm(get()) }
    factory { SearchVenuesByTerm(get()) }
    single {
        buildApi(::SearchApi) {
            registerTypeAdapter(AXSSearchResult::class.java, SearchResultDeserializer())
            registerTypeAdapter(SearchByCategoryResult::class.java, SearchCategoryResultDeserializer())
            registerTypeAdapter(AXSEvent::class.java, EventDeserializer())
            registerTypeAdapter(AXSVenue::class.java, VenueDeserializer())
            registerTypeAdapter(AXSTicketingArtist::class.java, TicketingArtistDeserializer())
        }
    }
    single<SearchRepository> { SearchApiRepository(get()) }
}
