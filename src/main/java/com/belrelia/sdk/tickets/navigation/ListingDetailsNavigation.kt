/*
 * Defines a navigation graph whose single screen shows details for one listing of one order. To
 * navigate, ListingDetailsArgs is turned into two route parameters: the order's unique id and the
 * listing id. When the screen is shown, it reads both values back from the arguments bundle. It
 * then passes them to a ListingDetailsViewModel obtained from Koin.
 */
package com.belrelia.sdk.tickets.navigation

import android.os.Bundle
import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import com.belrelia.sdk.tickets.ui.order.sell.details.ListingDetailsScreen
import com.belrelia.sdk.tickets.ui.order.sell.details.ListingDetailsViewModel
import com.belrelia.sdk.ui.navigation.AxsFixedParameterScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.SystemUiState
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

open class ListingDetailsNavigation(parentRoute: String? = null) :
    AxsNavigationGraph<AxsFixedParameterScreen<ListingDetailsArgs>>(parentRoute) {

    /**
     * Holds two %s placeholders, matching the two argument names declared on the screen.
     */
    override val root: String = "sell/%s/listing/%s"

    open val listingDetails: AxsFixedParameterScreen<ListingDetailsArgs> = object :
        AxsFixedParameterScreen<ListingDetailsArgs>() {
        override val routeTemplate: String
            get() = route("")
        // Positions here must match getParametersValues: order id first, then listing id.
        override val argNames: List<String> = listOf(ARG_ORDER_ID, ARG_LISTING_ID)

        override fun getSystemUiState(colors: Colors): SystemUiState {
            return SystemUiState(backgroundColor = colors.background)
        }

        @Composable
        override fun Show(bundle: Bundle?) {
            // A null bundle gives null for both ids, and those nulls still reach the view model.
            val listingId = bundle?.getString(ARG_LISTING_ID)
            val orderId = bundle?.getString(ARG_ORDER_ID)
            ListingDetailsScreen.Show(
                koinViewModel<ListingDetailsViewModel>(parameters = {
                    parametersOf(orderId, listingId)
                })
            )
        }

        // For an order with uniqueOrderId "A1" and a listing with id "L9", this yields ["A1",
        // "L9"]. A listing whose id is null throws NullPointerException here.
        override fun getParametersValues(arg: ListingDetailsArgs): List<String> = listOf(
            arg.order.uniqueOrderId,
            arg.listing.id!!
        )
    }

    override val startDestination: AxsFixedParameterScreen<ListingDetailsArgs>
        get() = listingDetails

    override val targets: List<AxsFixedParameterScreen<ListingDetailsArgs>>
        get() = listOf(listingDetails)

    companion object {
        const val ARG_ORDER_ID = "orderId"
        const val ARG_LISTING_ID = "listingId"
    }
}
