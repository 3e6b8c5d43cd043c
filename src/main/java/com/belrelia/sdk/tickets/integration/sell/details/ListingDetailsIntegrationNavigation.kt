/*
 * Supplies a listing-details navigation fixed to one order and one listing given at construction.
 * The screen's view model is built through Koin from their ids, not from route arguments.
 */
package com.belrelia.sdk.tickets.integration.sell.details

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.shared.models.AXSOfferListing
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.tickets.navigation.ListingDetailsArgs
import com.belrelia.sdk.tickets.navigation.ListingDetailsNavigation
import com.belrelia.sdk.tickets.ui.order.sell.details.ListingDetailsScreen
import com.belrelia.sdk.tickets.ui.order.sell.details.ListingDetailsViewModel
import com.belrelia.sdk.ui.navigation.AxsFixedParameterScreen
import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf

internal class ListingDetailsIntegrationNavigation(
    private val order: AXSOrder,
    private val listing: AXSOfferListing,
) : ListingDetailsNavigation() {
    override val listingDetails: AxsFixedParameterScreen<ListingDetailsArgs> =
        object : AxsFixedParameterScreen<ListingDetailsArgs>() {
            override val routeTemplate: String = route("")

            override val fixedArg: ListingDetailsArgs =
                ListingDetailsArgs(listing, order)

            // Yields the route values in this order: the order's unique id, then the listing id. A
            // null listing id throws here.
            override fun getParametersValues(arg: ListingDetailsArgs): List<String> =
                listOf(arg.order.uniqueOrderId, arg.listing.id!!)

            @Composable
            override fun Show(arguments: Bundle?) {
                ListingDetailsScreen.Show(
                    getViewModel<ListingDetailsViewModel> {
                        parametersOf(order.uniqueOrderId, listing.id!!)
                    }
                )
            }
        }
}
