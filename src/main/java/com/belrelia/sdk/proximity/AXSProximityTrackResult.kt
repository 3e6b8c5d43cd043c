/*
 * Result callback for a location-tracking post that only logs the outcome. The action and region
 * are kept solely to label the log line.
 */
package com.belrelia.sdk.proximity

import com.belrelia.sdk.models.proximity.AXSRegion
import com.belrelia.sdk.models.proximity.AXSRegionAction
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.identity.PostIdentityLocation

class AXSProximityTrackResult(private val action: AXSRegionAction, private val region: AXSRegion) : UseCase.OnResult<PostIdentityLocation.Response> {

    override fun onResult(result: UseCase.Result<PostIdentityLocation.Response>) {
        if (result.success) {
            AXSProximity.logI("AXSProximity", "action tracked [${action}/${region.name}]")
        } else {
            // A failed result with no error prints "null" as the message.
            AXSProximity.logE("AXSProximity", "unable to track action: [${action}/${region.name}]  [${result.error?.message}]")
        }
    }

}
