/*
 * Routes to an order screen without showing any UI of its own, with the bottom bar and toolbar
 * hidden. Once its view exists, it asks the view model which screen suits the order and navigates
 * there, or goes back if nothing matches. The order id from the navigation arguments reaches the
 * view model through Koin parameters, so the arguments must be present before the model is first
 * used.
 */
package com.belrelia.sdk.ui.content.tickets.details

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.getNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OrderDetailsFragment : BaseFragment<ViewBinding>() {
    private val args by navArgs<OrderDetailsFragmentArgs>()
    private val model by viewModel<OrderDetailsViewModel> { parametersOf(args.orderId) }
    /**
     * True when the current navigation graph contains the upcoming-event destination. It is lazy,
     * so the nav controller is only looked up on first use in onViewCreated.
     */
    private val isUpcomingMode by lazy { getNavController().has(R.id.axs_upcoming_event) }

    init {
        configureFragment {
            botBarVisible = false
            toolbarVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every branch forwards the order's unique id. Listing details also passes the listing id
        // and the ticket ids as an array, and any other result navigates up.
        when (val screen = model.getTargetScreen(isUpcomingMode)) {
            is OrderDetailsViewModel.TargetScreen.ETicket -> getNavController().navigate(OrderDetailsFragmentDirections.actionAxsOrderDetailsToETickets(screen.order.uniqueOrderId))
            is OrderDetailsViewModel.TargetScreen.MobileId -> getNavController().navigate(OrderDetailsFragmentDirections.actionAxsOrderDetailsToMobileId(screen.order.uniqueOrderId))
            is OrderDetailsViewModel.TargetScreen.Outbox -> getNavController().navigate(OrderDetailsFragmentDirections.actionAxsOrderDetailsToOutbox(screen.order.uniqueOrderId))
            is OrderDetailsViewModel.TargetScreen.Mixed -> getNavController().navigate(OrderDetailsFragmentDirections.actionAxsOrderDetailsToMixedTickets(screen.order.uniqueOrderId))
            is OrderDetailsViewModel.TargetScreen.ListingDetails -> getNavController().navigate(
                OrderDetailsFragmentDirections.actionAxsOrderDetailsToReviewListing(screen.order.uniqueOrderId, screen.listing.id, screen.ticketsIds.toTypedArray())
            )
            else -> navigateUp()
        }
    }
}
