/*
 * Koin definition that builds ListingApi through buildApi and adds two Gson type adapters, so
 * seller fees and offer listings are parsed by custom deserializers rather than by default field
 * mapping.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.api.deserializers.user.tickets.listing.FlashListingDeserializer
import com.belrelia.sdk.api.deserializers.user.tickets.listing.SellerFeesDeserializer
import com.belrelia.sdk.api.models.user.tickets.listing.AXSSellerFees
import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.repositories.impl.user.tickets.listing.ListingApi
import org.koin.core.definition.Definition

/**
 * Each run of this lambda creates new deserializer instances, so built APIs share no parser
 * objects.
 */
@Suppress("NO_REFLECTION_IN_CLASS_PATH")
internal val ListingApiDefinition: Definition<ListingApi> = {
    buildApi(
        ::ListingApi,
        configureBuilder = {
            registerTypeAdapter(AXSSellerFees::class.java, SellerFeesDeserializer())
            registerTypeAdapter(AXSOfferListing::class.java, FlashListingDeserializer())
        }
    )
}
