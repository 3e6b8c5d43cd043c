/*
 * Implements IdentityRepository on top of IdentityLegacyApi. Each method wraps the matching legacy
 * API call in a lambda handed to AXSCall. The repository itself holds no state beyond the injected
 * API.
 */
package com.belrelia.sdk.identity.api.legacy

import com.belrelia.sdk.identity.api.IdentityRepository
import com.belrelia.sdk.identity.models.AXSIdentity
import com.belrelia.sdk.identity.models.AXSRegion
import com.belrelia.sdk.identity.models.AXSRegionAction
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.shared.models.AXSLocation

internal class LegacyIdentityRepository(
    private val api : IdentityLegacyApi
) :
    IdentityRepository {
    /**
     * The arguments are forwarded with userId ahead of timestamp, which is the order the legacy
     * call takes here.
     */
    override fun postIdentityLocation(
        identity: AXSIdentity,
        action: AXSRegionAction,
        region: AXSRegion,
        timestamp: Long,
        userId: String?
    ): AXSCall<Unit, AXSApiError> =
        AXSCall { api.postIdentityLocation(identity, action, region, userId, timestamp) }

    /**
     * Only the location reaches the legacy call, and the identity argument is not passed on.
     */
    override fun updateLocationForIdentity(
        identity: AXSIdentity,
        location: AXSLocation
    ): AXSCall<Unit, AXSApiError> =
        AXSCall { api.updateLocationForIdentity(location) }

    override fun updateIdentity(
        identity: AXSIdentity
    ): AXSCall<Unit, AXSApiError> =
        AXSCall { api.updateIdentity(identity) }
}
