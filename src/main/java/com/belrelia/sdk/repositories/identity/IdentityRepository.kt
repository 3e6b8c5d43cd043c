package com.belrelia.sdk.repositories.identity

import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.proximity.AXSRegion
import com.belrelia.sdk.models.proximity.AXSRegionAction

/**
 * This installation's identity on the back end: publishing it, linking it to the signed-in
 * profile, and its location; and whether it has been published.
 */
interface IdentityRepository {
    fun updateIdentity(identity: AXSIdentity): AXSCall<Unit, AXSApiError>
    fun linkIdentity(identity: AXSIdentity): AXSCall<Unit, AXSApiError>
    fun updateLocationForIdentity(location: AXSLocation): AXSCall<Unit, AXSApiError>
    fun postIdentityLocation(action: AXSRegionAction, region: AXSRegion, currentTime: Long): AXSCall<Unit, AXSApiError>
    fun isIdentityPublished(): Boolean
}
