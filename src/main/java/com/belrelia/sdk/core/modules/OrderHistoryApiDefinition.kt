/*
 * Koin definition that builds OrderHistoryApi through buildApi and registers a custom deserializer
 * for each of seven model types in order-history responses. The order deserializer gets a lambda
 * that turns a string resource ID into text through the Android context from Koin. The lookup runs
 * only when the deserializer calls the lambda, not when the API is built.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.EventDeserializer
import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.ListingDeserializer
import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.OrderDeserializer
import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.OrderHistoryDeserializer
import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.TicketDeserializer
import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.TransferRecipientDeserializer
import com.belrelia.sdk.api.deserializers.user.tickets.orderhistory.VenueDeserializer
import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSOrderHistory
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.models.AXSVenue
import com.belrelia.sdk.repositories.impl.user.tickets.orderhistory.OrderHistoryApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

/**
 * AXSOfferListing is bound here to ListingDeserializer, while ListingApiDefinition binds the same
 * type to FlashListingDeserializer. The same model is therefore parsed differently depending on
 * which API returned it.
 */
@Suppress("NO_REFLECTION_IN_CLASS_PATH")
internal val OrderHistoryApiDefinition: Definition<OrderHistoryApi> = {
    buildApi(
        ::OrderHistoryApi,
        configureBuilder = {
            registerTypeAdapter(AXSOrderHistory::class.java, OrderHistoryDeserializer())
            registerTypeAdapter(AXSOrder::class.java, OrderDeserializer { androidContext().getString(it) })
            registerTypeAdapter(AXSTicket::class.java, TicketDeserializer())
            registerTypeAdapter(AXSVenue::class.java, VenueDeserializer())
            registerTypeAdapter(AXSEvent::class.java, EventDeserializer())
            registerTypeAdapter(AXSTransferRecipient::class.java, TransferRecipientDeserializer())
            registerTypeAdapter(AXSOfferListing::class.java, ListingDeserializer())
        }
    )
}
