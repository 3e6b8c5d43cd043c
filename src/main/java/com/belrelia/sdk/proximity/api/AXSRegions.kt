/*
 * Concrete list of AXSRegion values that the repository stores in the cache.
 */
package com.belrelia.sdk.proximity.api

import com.belrelia.sdk.models.proximity.AXSRegion

class AXSRegions : ArrayList<AXSRegion>()
