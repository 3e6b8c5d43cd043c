/*
 * Holds one AXSArtist paired with a Long timestamp, stored in ArtistsList.
 */
package com.belrelia.sdk.events.cache

import com.belrelia.sdk.shared.models.AXSArtist

data class ViewedArtist(
    val item: AXSArtist,
    val timestamp: Long
)
