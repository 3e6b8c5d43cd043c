/*
 * Wires the content features into Koin. Use cases for venues, artists, events and rescheduled
 * events are created fresh on each request, while each remote API client and the repository
 * wrapping it are shared singletons. A use case pulls its repository by interface type, and the
 * repository pulls its API client. Each client is built by buildApi from a constructor reference
 * plus a block that registers one deserializer per model class. Koin resolves every get() lazily
 * when an instance is first requested, so the order of definitions inside the block does not
 * matter.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.api.deserializers.content.artists.TicketingArtistDeserializer
import com.belrelia.sdk.api.deserializers.content.events.PromotionInfoDeserializer
import com.belrelia.sdk.api.deserializers.content.events.TicketingEventDeserializer
import com.belrelia.sdk.api.deserializers.content.events.TicketingHomeEventDeserializer
import com.belrelia.sdk.api.deserializers.content.events.TicketingInfoDeserializer
import com.belrelia.sdk.api.deserializers.content.venues.TicketingVenueDeserializer
import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.models.ticketing.AXSTicketingArtist
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.models.ticketing.AXSTicketingHomeEvent
import com.belrelia.sdk.models.ticketing.AXSTicketingVenue
import com.belrelia.sdk.repositories.content.artists.ArtistsRepository
import com.belrelia.sdk.repositories.content.events.EventsRepository
import com.belrelia.sdk.repositories.content.venues.VenuesRepository
import com.belrelia.sdk.repositories.impl.content.artists.ArtistsApi
import com.belrelia.sdk.repositories.impl.content.artists.ArtistsApiRepository
import com.belrelia.sdk.repositories.impl.content.events.EventsApi
import com.belrelia.sdk.repositories.impl.content.events.EventsApiRepository
import com.belrelia.sdk.repositories.impl.content.venues.VenuesApi
import com.belrelia.sdk.repositories.impl.content.venues.VenuesApiRepository
import com.belrelia.sdk.usecases.content.artists.GetArtistById
import com.belrelia.sdk.usecases.content.artists.GetEventsForArtist
import com.belrelia.sdk.usecases.content.events.GetEventByCategories
import com.belrelia.sdk.usecases.content.events.GetEventById
import com.belrelia.sdk.usecases.content.events.GetEventsByDateRange
import com.belrelia.sdk.usecases.content.events.GetEventsForVenue
import com.belrelia.sdk.usecases.content.events.GetHomeEvents
import com.belrelia.sdk.usecases.content.events.rescheduled.GetFeaturedRescheduledEventsForCategory
import com.belrelia.sdk.usecases.content.events.rescheduled.GetRescheduledEventsCountForCategory
import com.belrelia.sdk.usecases.content.events.rescheduled.GetRescheduledEventsForCategory
import com.belrelia.sdk.usecases.content.venues.GetVenueById
import org.koin.dsl.module

val contentModule = module {

    //region use cases ============================================================================

    factory {
        // factory gives each caller a new GetVenueById; get() resolves the single VenuesRepository
        // bound further down.
        GetVenueById(
            venuesRepository = get()
        )
    }

    factory {
        GetArtistById(
            artistsRepository = get()
        )
    }

    // This use case depends on another use case rather than a repository. The explicit type
    // argument makes get() run the GetArtistById factory, so each GetEventsForArtist gets its own
    // GetArtistById backed by the shared ArtistsRepository.
    factory {
        GetEventsForArtist(
            get<GetArtistById>()
        )
    }

    factory {
        GetHomeEvents(
            repository = get()
        )
    }

    factory {
        GetEventById(
            eventsRepository = get()
        )
    }

    factory {
        // timeProvider is resolved by type from the loaded modules. No definition in this module
        // supplies it, so creating this use case fails at resolution time unless one is
        // registered.
        GetEventByCategories(
            eventsRepository = get(),
            timeProvider = get()
        )
    }

    factory {
        GetEventsForVenue(
            eventsRepository = get()
        )
    }

    factory {
        // This use case resolves the same timeProvider dependency as GetEventByCategories.
        GetEventsByDateRange(
            eventsRepository = get(),
            timeProvider = get()
        )
    }

    factory {
        GetFeaturedRescheduledEventsForCategory(
            repository = get()
        )
    }

    factory {
        GetRescheduledEventsForCategory(
            repository = get()
        )
    }

    factory {
        GetRescheduledEventsCountForCategory(
            repository = get()
        )
    }

    //endregion

    //region repositories and APIs =======================================================================

    // events

    single {
        // single keeps one EventsApi client for the whole container. Its block registers custom
        // deserializers for the venue, event and home event models and for the nested ticketing
        // and promotion info classes.
        buildApi(::EventsApi) {
            registerTypeAdapter(AXSTicketingVenue::class.java, TicketingVenueDeserializer())
            registerTypeAdapter(AXSTicketingEvent::class.java, TicketingEventDeserializer())
            registerTypeAdapter(AXSTicketingHomeEvent::class.java, TicketingHomeEventDeserializer())
            registerTypeAdapter(AXSTicketingEvent.TicketingInfo::class.java, TicketingInfoDeserializer())
            registerTypeAdapter(AXSTicketingEvent.PromotionInfo::class.java, PromotionInfoDeserializer())
        }
    }

    // Bound as the EventsRepository interface, so use cases asking for that type receive this
    // implementation built over the EventsApi single above.
    single<EventsRepository> { EventsApiRepository(api = get()) }

    // artists

    single {
        // This client registers the same event, ticketing info and promotion deserializers as the
        // events client, so event data returned by artist endpoints is parsed by the same code.
        buildApi(::ArtistsApi) {
            registerTypeAdapter(AXSTicketingArtist::class.java, TicketingArtistDeserializer())
            registerTypeAdapter(AXSTicketingEvent::class.java, TicketingEventDeserializer())
            registerTypeAdapter(AXSTicketingEvent.TicketingInfo::class.java, TicketingInfoDeserializer())
            registerTypeAdapter(AXSTicketingEvent.PromotionInfo::class.java, PromotionInfoDeserializer())
        }
    }

    single<ArtistsRepository> { ArtistsApiRepository(api = get()) }

    // venues

    single {
        // Only the venue model gets a custom deserializer for this client.
        buildApi(::VenuesApi) {
            registerTypeAdapter(AXSTicketingVenue::class.java, TicketingVenueDeserializer())
        }
    }

    single<VenuesRepository> { VenuesApiRepository(api = get()) }

    //endregion

}
