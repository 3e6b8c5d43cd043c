package com.belrelia.sdk

import com.belrelia.sdk.api.AXSApiType
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.shared.models.AXSEnvironment

internal class HostProvider(private val mapping: Map<AXSApiType, HostResolver>) {
    fun getHost(apiType: AXSApiType): HostResolver {
        // getValue throws NoSuchElementException for an API type absent from the mapping; there is
        // no fallback host.
        return mapping.getValue(apiType)
    }

    fun get(type: AXSApiType): HostResolver {
        return getHost(type)
    }
}

/**
 * The hosts of the API types in [environment], each read on use from the host resources of
 * [resolver] (so its base URL setting applies to them as well). The resources hold one host per
 * API type, for every region. Paylution, an outside provider, has no host here.
 */
internal fun hostMapping(
    resolver: com.belrelia.sdk.core.api.HostResolver,
    environment: AXSEnvironment,
): Map<AXSApiType, HostResolver> = mapOf(
    AXSApiType.Dotcom to ApiType.Unified,
    AXSApiType.Identity to ApiType.Identity,
    AXSApiType.Users to ApiType.User,
    AXSApiType.Notifications to ApiType.Notification,
    AXSApiType.UnifiedIdentity to ApiType.UnifiedIdentity,
    AXSApiType.UnifiedSearch to ApiType.Unified,
    AXSApiType.UnifiedAccounts to ApiType.UnifiedAccounts,
    AXSApiType.UnifiedNotifications to ApiType.Notification,
    AXSApiType.UnifiedSockets to ApiType.Unified,
    AXSApiType.Web to ApiType.Web,
    AXSApiType.MessageCenter to ApiType.MessageCenter,
    AXSApiType.Login to ApiType.Unified,
    AXSApiType.FanAccount to ApiType.Web,
    AXSApiType.Batch to ApiType.Batch,
).mapValues { (_, type) -> HostResolver { resolver.getHost(type, environment) } }
