/*
 * Shows the details of one venue, identified by the navigation argument, using a view model
 * created with that id. onViewCreated observes the model's loader state, which switches between
 * the progress, error and content views, and calls setUpVenueDetails each time the state carries
 * data. That method reads the venue, its location, phone, policy flag and upcoming events from the
 * model and fills the bound views. The reload button asks the model to load again, and tapping an
 * upcoming event row opens that event's details.
 */
package com.belrelia.android.ui.content.other.details.venue

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelia.android.R
import com.belrelia.android.databinding.FragmentVenueDetailsBinding
import com.belrelia.android.ui.content.AppBaseFragment
import com.belrelia.android.ui.content.other.details.event.EventDetailsFragmentDirections
import com.belrelia.android.ui.template.EventViewHolder
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.ext.launchGeo
import com.belrelia.sdk.ui.base.utils.ext.launchPhone
import com.belrelia.sdk.ui.base.utils.ext.load
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.setWithUrlHandling
import com.belrelia.sdk.ui.base.utils.ext.stickChild
import com.belrelia.sdk.ui.base.utils.navController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MarkerOptions
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VenueDetailsFragment : AppBaseFragment<FragmentVenueDetailsBinding>() {
    private val args by navArgs<VenueDetailsFragmentArgs>()
    /**
     * Koin passes the venue id from the navigation args to the view model as a constructor
     * parameter.
     */
    private val model by viewModel<VenueDetailsViewModel> { parametersOf(args.venueId) }

    init {
        configureFragment {
            setLayout(R.layout.fragment_venue_details)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
        setAnalyticsScreenName { "venue detail page" }
    }

    private fun setUpVenueDetails() {
        // This runs only from the loader observer once state.data is non-null, and it expects
        // model.venue to be set by then; a null venue throws here.
        val venue = model.venue!!

        configureFragment { setTitleText(venue.title) }
        // The title is known only after loading, so the fragment config is applied again for the
        // toolbar to show it.
        invalidateFragmentConfig()

        Picasso.get().load(venue.imageUrl, binding.venueDetailsImageView, placeholder = R.drawable.placeholder_venue, downscale = true)

        // A null state becomes an empty string so that the format still receives three arguments.
        binding.venueDetailsAddress.text = getString(R.string.venue_details_address_format, venue.city, venue.state
            ?: "", venue.postalCode)
        binding.venueDetailsStreet.text = venue.address

        // If the child fragment is missing or of another type, the cast gives null and every map
        // call below is skipped.
        val mapView = childFragmentManager.findFragmentById(R.id.venueDetailsMapFragment) as? SupportMapFragment
        val location = model.location
        if (location != null) {
            // The callback runs once the map is ready: it centres the camera on the location at
            // zoom 15 and adds a single marker.
            mapView?.getMapAsync { map ->
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0f))
                map.addMarker(MarkerOptions().position(location))

                with(map.uiSettings) {
                    // The small map is static, so a tap instead opens the big map screen with the
                    // venue title, phone and location.
                    setAllGesturesEnabled(false)
                }
                map.setOnMapClickListener {
                    navController.navigate(VenueDetailsFragmentDirections.actionVenueDetailsToBigMap(venue.title, venue.phone, location))
                }
            }

            binding.venueDetailsDirectionsBtn.setOnClickListener {
                context?.launchGeo(location.latitude, location.longitude, venue.title)
            }
        } else {
            // Without a location, both the map view and the directions button are hidden.
            mapView?.view?.makeGone()
            binding.venueDetailsDirectionsBtn.makeGone()
        }

        if (venue.phone != null) {
            binding.venueDetailsPhoneBtn.text = venue.phone
            binding.venueDetailsPhoneBtn.setOnClickListener {
                // The null check above does not carry into the lambda for this property read, so
                // the value is asserted again here.
                context?.launchPhone(venue.phone!!)
            }
        } else {
            binding.venueDetailsPhoneBtn.makeGone()
        }

        binding.venueDetailsGroup.stickChild(binding.venueDetailsUpcomingEventsListHeader)

        // The policy group shows only when the model allows it and a link exists; the link text
        // below is set either way.
        binding.venueDetailsVenuePolicyGroup.makeVisibleOrGone(model.shouldShowVenuePolicy() && venue.policyLink != null)
        binding.venueDetailsVenuePolicy.policyLinkText.setWithUrlHandling(
            this, getString(R.string.venue_policy, venue.policyLink)
        ) {
            navController.navigate(EventDetailsFragmentDirections.actionAxsGlobalToWebPage(it))
        }

        // The adapter starts empty, and each row's stable id is the hash of the event id.
        val upcomingEventsListAdapter = SimpleRecyclerViewAdapter(ArrayList<AXSTicketingEvent>(), { it.id.hashCode().toLong() }, { UpcomingEventViewHolder(it) })

        binding.venueDetailsUpcomingEventsList.adapter = upcomingEventsListAdapter
        binding.venueDetailsUpcomingEventsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // This setup runs on every loaded state, so the check keeps the divider from being added
        // to the same list more than once.
        if (binding.venueDetailsUpcomingEventsList.itemDecorationCount == 0) {
            binding.venueDetailsUpcomingEventsList.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        }

        // If upcoming events are null, the list stays empty.
        model.upcomingEvents?.let {
            upcomingEventsListAdapter.setData(it)
            upcomingEventsListAdapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.venueDetailsLoader.loadableScreenReloadBtn.setOnClickListener {
            model.reload()
        }

        model.loader.observe(viewLifecycleOwner, { state ->
            binding.venueDetailsLoader.loadableScreenProgress.makeVisibleOrGone(state.isLoading)
            // The error group appears only when loading has finished without data.
            binding.venueDetailsLoader.loadableScreenErrorGroup.makeVisibleOrGone(!state.isLoading && state.data == null)
            binding.venueDetailsGroup.makeVisibleOrGone(state.data != null)

            if (state.data != null) {
                setUpVenueDetails()
            }
        })
    }

    /**
     * Taps on rows whose data is not an event are ignored.
     */
    inner class UpcomingEventViewHolder(parent: ViewGroup) : EventViewHolder(parent) {
        init {
            itemView.setOnClickListener {
                (itemData as? AXSTicketingEvent)?.let {
                    rawNavController.navigate(VenueDetailsFragmentDirections.actionVenueDetailsToEventDetail(it.id))
                }
            }
        }
    }

    /**
     * Gives the base fragment its binding for the inflated layout.
     */
    override fun bind(view: View): FragmentVenueDetailsBinding = FragmentVenueDetailsBinding.bind(view)
}
