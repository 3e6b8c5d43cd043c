/*
 * Holds the venue title, optional marker position and optional phone, all fixed at construction.
 */
package com.belrelia.android.ui.content.other.details.venue.map

import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.google.android.gms.maps.model.LatLng

class BigMapViewModel(
    val title: String,
    val marker: LatLng?,
    val phone: String?
) : BaseViewModel()
