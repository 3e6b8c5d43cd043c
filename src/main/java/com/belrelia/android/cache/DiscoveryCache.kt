package com.belrelia.android.cache

import com.belrelia.sdk.shared.models.AXSEvent
import com.belrelia.sdk.shared.models.AXSFeaturedItem
import com.belrelia.sdk.shared.models.AXSLocation

/**
 * Cache keeping the last used location for Discovery, among other things.
 */
class DiscoveryCache {

    /**
     * Null until Discovery records a location; the lists start empty, not null.
     */
    var lastUsedLocation: AXSLocation? = null
    var featuredEvents: List<AXSFeaturedItem> = emptyList()
    var justAnnouncedEvents: List<AXSEvent> = emptyList()
}
