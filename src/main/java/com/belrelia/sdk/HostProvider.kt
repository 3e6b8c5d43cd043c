package com.belrelia.sdk

import com.belrelia.sdk.api.AXSApiType
import com.belrelia.sdk.api.HostResolver

class HostProvider(private val mapping: Map<AXSApiType, HostResolver>) {
    fun getHost(apiType: AXSApiType): HostResolver {
        // getValue throws NoSuchElementException for an API type absent from the mapping; there is
        // no fallback host.
        return mapping.getValue(apiType)
    }

    fun get(type: AXSApiType): HostResolver {
        return getHost(type)
    }
}
