/*
 * Acts as a routing screen that shows nothing itself: once its view is created, it sends the user
 * to one of three destinations. It first asks the view model whether the user is authorized, then
 * whether an order is present. Only on the order path does it record an analytics event, before
 * opening that order's details.
 */
package com.belrelia.sdk.ui.content.tickets.upcoming

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.getNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class UpcomingEventFragment : BaseFragment<ViewBinding>() {

    private val model: UpcomingEventViewModel by viewModel()

    private val analyticsProvider by inject<AnalyticsProvider>()

    init {
        configureFragment {
            botBarVisible = false
            toolbarVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unauthorized users go to auth with the default SignIn mode, and the order is never
        // checked.
        if (model.authorized.not()) {
            getNavController().navigate(UpcomingEventFragmentDirections.actionAxsUpcomingEventToAuth())
        } else {
            if (model.order != null){
                // Event id and title go into the map as they are, so either can be null.
                analyticsProvider.trackEventWithValue("UpcomingEvent", mapOf("eventID" to model.order?.event?.id, "eventName" to model.order?.event?.title))
                getNavController().navigate(UpcomingEventFragmentDirections.actionAxsUpcomingEventToOrderDetails(model.order!!.uniqueOrderId))
            } else {
                // Unlike the other two branches, this one uses rawNavController rather than
                // getNavController.
                rawNavController.navigate(UpcomingEventFragmentDirections.actionAxsUpcomingEventToNoUpcomingEvents())
            }
        }
    }
}
