/*
 * Parent ApiDelegate plus the proximity token that ProximityApi sends with each request.
 */
package com.belrelia.sdk.proximity.api

import com.belrelia.sdk.core.api.ApiDelegate

abstract class ProximityApiDelegate(parent: ApiDelegate): ApiDelegate by parent  {

    abstract val proximityToken: String
}
