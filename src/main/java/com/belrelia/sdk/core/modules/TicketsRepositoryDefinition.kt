/*
 * Koin definition that binds TicketsRepository to TicketsApiRepository. It wires in the tickets,
 * listing, order-history, conversion and wallet APIs and the cache manager, each resolved by type
 * from the container.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.impl.user.tickets.TicketsApiRepository
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import org.koin.core.definition.Definition

@Suppress("NO_REFLECTION_IN_CLASS_PATH")
internal val TicketsRepositoryDefinition: Definition<TicketsRepository> = {
    TicketsApiRepository(
        api = get(),
        listingApi = get(),
        orderHistoryApi = get(),
        ticketsConversionApi = get(),
        walletApi = get(),
        cacheManager = get()
    )
}
