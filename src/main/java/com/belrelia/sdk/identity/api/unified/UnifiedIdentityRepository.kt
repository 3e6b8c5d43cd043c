/*
 * Implements IdentityRepository over IdentityUnifiedApi. Each method hands AXSCall a lambda that
 * builds the request. The two location methods pass their arguments straight through.
 * updateIdentity first loads a JWT from LoginManager inside the lambda and then uses it as the
 * bearer token for the device request.
 */
package com.belrelia.sdk.identity.api.unified

import com.belrelia.sdk.identity.api.IdentityRepository
import com.belrelia.sdk.identity.models.AXSIdentity
import com.belrelia.sdk.identity.models.AXSRegion
import com.belrelia.sdk.identity.models.AXSRegionAction
import com.belrelia.sdk.login.managers.LoginManager
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.shared.models.AXSLocation

internal class UnifiedIdentityRepository(
    private val api : IdentityUnifiedApi,
    private val loginManager: LoginManager
) :
    IdentityRepository {
    /**
     * Here timestamp precedes userId, matching IdentityUnifiedApi's parameter order.
     */
    override fun postIdentityLocation(
        identity: AXSIdentity,
        action: AXSRegionAction,
        region: AXSRegion,
        timestamp: Long,
        userId: String?
    ): AXSCall<Unit, AXSApiError> = AXSCall { api.postIdentityLocation(identity, action, region, timestamp, userId) }

    /**
     * Only the location is forwarded, and the identity argument goes unused by the request.
     */
    override fun updateLocationForIdentity(
        identity: AXSIdentity,
        location: AXSLocation
    ): AXSCall<Unit, AXSApiError> =
        AXSCall { api.updateLocationForIdentity(location) }

    override fun updateIdentity(
        identity: AXSIdentity
    ): AXSCall<Unit, AXSApiError> = AXSCall {
        // The token load runs synchronously inside the lambda. On failure, the lambda returns
        // early with a request holding no data and response code 0. The failure is kept as the
        // error only if it is an AXSApiError, and becomes null otherwise. In that case no Devices
        // request is built.
        val token = loginManager.loadJwtToken().execute().getOrElse {
            return@AXSCall AXSRequest(data = null, error = it as? AXSApiError, responseCode = 0)
        }

        api.updateIdentity(identity, token)
    }
}
