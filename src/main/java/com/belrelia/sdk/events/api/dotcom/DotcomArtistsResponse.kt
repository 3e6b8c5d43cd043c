/*
 * The Gson target for the performers endpoint: a list of artists plus a total count read from
 * events_meta.
 */
package com.belrelia.sdk.events.api.dotcom

import com.belrelia.sdk.shared.models.AXSArtist
import com.google.gson.annotations.SerializedName

data class DotcomArtistsResponse constructor(
    val performers: List<AXSArtist>,
    @SerializedName("events_meta")
    val meta: Meta
) {
    data class Meta(
        val total: Int
    )
}
