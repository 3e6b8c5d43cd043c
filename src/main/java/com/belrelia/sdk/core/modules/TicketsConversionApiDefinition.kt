/*
 * Koin definition that builds TicketsConversionApi through buildApi from its constructor
 * reference, with no configureBuilder block and no custom deserializers.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.repositories.impl.user.tickets.conversion.TicketsConversionApi
import org.koin.core.definition.Definition

@Suppress("NO_REFLECTION_IN_CLASS_PATH")
internal val TicketsConversionApiDefinition: Definition<TicketsConversionApi> = {
    buildApi(::TicketsConversionApi)
}
