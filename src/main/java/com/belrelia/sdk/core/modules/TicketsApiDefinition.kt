/*
 * Koin definition that builds TicketsApi through buildApi without a configureBuilder block, so no
 * custom type adapters are registered.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.repositories.impl.user.tickets.TicketsApi
import org.koin.core.definition.Definition

@Suppress("NO_REFLECTION_IN_CLASS_PATH")
internal val TicketsApiDefinition: Definition<TicketsApi> = {
    buildApi(::TicketsApi)
}
