package com.belrelia.sdk.api

import com.belrelia.sdk.network.AXSUrlInfo
import com.belrelia.sdk.shared.models.AXSRegionData

/**
 * The host of one API type. [host] gives the host (ending with a separator) for a region, or for
 * the current one when the region is null; URLs are built as host + version + "/" + path.
 */
class HostResolver(private val host: (region: AXSRegionData?) -> String) {

    fun buildUrl(path: String, version: String? = null): AXSUrlInfo =
        AXSUrlInfo(host(null) + (version?.let { "$it/" } ?: "") + path)

    /**
     * The URL of [rawPath] on the host of [forcedRegion] rather than of the current region.
     */
    fun buildUrl(rawPath: String, forcedRegion: AXSRegionData): AXSUrlInfo =
        AXSUrlInfo(host(forcedRegion) + rawPath)
}
