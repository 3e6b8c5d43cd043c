package com.belrelia.sdk.events.api.dotcom

import com.belrelia.sdk.shared.models.AXSEvent

/**
 * Dotcom API events response.
 */
data class DotcomEventsResponse(
    val events: List<AXSEvent>
)
