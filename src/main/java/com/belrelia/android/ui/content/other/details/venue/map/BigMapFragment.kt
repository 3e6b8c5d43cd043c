/*
 * Shows one venue location on a full-screen map with a marker, and offers buttons for directions
 * and for dialling a phone number. The title, marker and phone come from the navigation arguments
 * and are passed into the view model when it is created, and the view reads them back from the
 * model. If there is no marker, the map is left unpositioned and the directions button is hidden.
 * If there is no phone, the phone button is hidden. The toolbar starts with a fixed title and
 * switches to the venue title once the activity is created.
 */
package com.belrelia.android.ui.content.other.details.venue.map

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.belrelia.android.R
import com.belrelia.android.databinding.FragmentBigMapBinding
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.ext.launchGeo
import com.belrelia.sdk.ui.base.utils.ext.launchPhone
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MarkerOptions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BigMapFragment : BaseFragment<FragmentBigMapBinding>() {

    private val args: BigMapFragmentArgs by navArgs()
    /**
     * The lambda runs on first access of model, and the parameters are given in the same order as
     * BigMapViewModel's constructor: title, marker, phone.
     */
    private val model: BigMapViewModel by viewModel {
        parametersOf(
            args.title,
            args.marker,
            args.phone
        )
    }

    override fun bind(view: View): FragmentBigMapBinding = FragmentBigMapBinding.bind(view)

    init {
        // Runs at construction, so the layout, the default title and the bar visibility are set
        // before any lifecycle callback.
        configureFragment {
            setLayout(R.layout.fragment_big_map)
            setTitle(R.string.map_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The configuration is edited first and invalidateFragmentConfig is called after it, so
        // the invalidation sees the venue title that replaces the fixed map title.
        configureFragment {
            setTitleText(model.title)
        }
        invalidateFragmentConfig()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        model.marker
            ?.let { marker ->
                (childFragmentManager.findFragmentById(R.id.mapMapFragment) as? SupportMapFragment)
                    ?.also {
                        // The callback runs once the map is ready. It centres the camera on the
                        // marker at zoom level 15 and then drops a pin there. If the child
                        // fragment is missing or is not a SupportMapFragment, map setup is
                        // skipped, but the directions button is still wired.
                        it.getMapAsync { googleMap ->
                            googleMap.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    marker,
                                    15f
                                )
                            )
                            googleMap.addMarker(
                                MarkerOptions()
                                    .position(marker)
                            )
                        }
                    }
                binding.mapDirectionsBtn
                    .setOnClickListener {
                        // If the fragment is detached when the click arrives, context is null and
                        // the click does nothing.
                        context?.launchGeo(
                            marker.latitude,
                            marker.longitude,
                            model.title
                        )
                    }
            }
            ?: run {
                binding.mapDirectionsBtn
                    .makeGone()
            }

        model.phone
            ?.let { phone ->
                binding.mapPhoneBtn
                    .setText(phone)
                binding.mapPhoneBtn
                    .setOnClickListener {
                        // model.phone is a val that the enclosing let has already found non-null,
                        // so the assertion holds.
                        context?.launchPhone(model.phone!!)
                    }
            }
            ?: run {
                binding.mapPhoneBtn
                    .makeGone()
            }

    }
}
