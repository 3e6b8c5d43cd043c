package com.belrelia.sdk.api.models.location

import com.belrelia.sdk.models.AXSLocation

/**
 * The locations that a search by term finds; the server answers with a JSON array of them.
 */
class LocationSearchResponse : ArrayList<AXSLocation>()
