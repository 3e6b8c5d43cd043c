/*
 * Each of the four network methods wraps the matching IdentityApi call in an AXSCall and passes
 * its arguments unchanged. The published flag is only read from CacheManager here; none of these
 * calls writes it.
 */
package com.belrelia.sdk.repositories.impl.identity

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.proximity.AXSRegion
import com.belrelia.sdk.models.proximity.AXSRegionAction
import com.belrelia.sdk.repositories.identity.IdentityRepository

/**
 * Implements IdentityRepository with IdentityApi's calls; whether the identity is published is
 * kept in CacheManager.
 */
internal class IdentityApiRepository(
    private val api: IdentityApi,
    private val cacheManager: CacheManager
) : IdentityRepository {

    override fun updateIdentity(identity: AXSIdentity): AXSCall<Unit, AXSApiError> =
        AXSCall { api.updateIdentity(identity) }

    override fun linkIdentity(identity: AXSIdentity): AXSCall<Unit, AXSApiError> =
        AXSCall { api.linkIdentity(identity) }

    override fun updateLocationForIdentity(location: AXSLocation): AXSCall<Unit, AXSApiError> =
        AXSCall { api.updateLocationForIdentity(location) }

    /**
     * The time comes from the caller; this class reads no clock of its own.
     */
    override fun postIdentityLocation(action: AXSRegionAction, region: AXSRegion, currentTime: Long): AXSCall<Unit, AXSApiError> =
        AXSCall { api.postIdentityLocation(action, region, currentTime) }

    /**
     * Read from the cache on each call; no request is made.
     */
    override fun isIdentityPublished(): Boolean = cacheManager.isIdentityPublished
}
