/*
 * Builds AXSRequest objects for the unified identity endpoints and performs no network work
 * itself. Each method serializes a payload with JsonParser and targets a URL that HostResolver
 * builds under version v1. Each request discards any response body through an empty reader and
 * maps failures with defaultErrorReader. The two location requests get the ApiDelegate's required
 * parameters. The device update instead carries an Authorization bearer header, whose token the
 * caller must supply.
 */
package com.belrelia.sdk.identity.api.unified

import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.ApiHelper.addRequiredParameters
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.identity.api.PostIdentityLocationPayload
import com.belrelia.sdk.identity.api.PostIdentityPayload
import com.belrelia.sdk.identity.models.AXSIdentity
import com.belrelia.sdk.identity.models.AXSRegion
import com.belrelia.sdk.identity.models.AXSRegionAction
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.shared.models.AXSLocation

internal class IdentityUnifiedApi(
    private val apiDelegate: ApiDelegate,
    private val hostResolver: HostResolver,
    private val parser: JsonParser
) {
    /**
     * currentTime goes into Meta unchanged, but the region and coordinate times use currentTime /
     * 1000. Integer division truncates, so 12345 becomes 12.
     */
    fun postIdentityLocation(
        identity: AXSIdentity,
        action: AXSRegionAction,
        region: AXSRegion,
        currentTime: Long,
        userId: String?
    ): AXSRequest<Unit, AXSApiError> {

        val app = PostIdentityLocationPayload.App(identity.axsAppId, apiDelegate.shortClientId)
        val meta = PostIdentityLocationPayload.Meta(currentTime)

        // Sent only when userId is null, so the payload's user field is then null.
        val user: PostIdentityLocationPayload.User? = null
        // Without a geofence, both location and coordinates are absent or empty.
        val location = region.geofence?.let { PostIdentityLocationPayload.Location(it.latitude, it.longitude) }

        // Every coordinate gets the same truncated timestamp. A missing geofence or a null
        // coordinate list yields an empty list, not null.
        val coordinates = region.geofence?.coordinates?.map {
            PostIdentityLocationPayload.Region.Coordinate(
                it.latitude,
                it.longitude,
                currentTime / 1000
            )
        } ?: emptyList()

        val identityRegion = PostIdentityLocationPayload.Region(
            region.type.value,
            region.id,
            action.value,
            currentTime / 1000,
            coordinates
        )

        val identityPayload = PostIdentityLocationPayload(
            app,
            meta,
            identityRegion,
            location,
            user = userId?.let { PostIdentityLocationPayload.User(userId) } ?: user
        )

        val request = AXSRequest(
            url = hostResolver.buildUrl("identity/location", API_VERSION),
            method = AXSRequest.Method.POST,
            body = parser.toJson(identityPayload),
            reader = {},
            errorReader = AXSRequest.defaultErrorReader
        )

        // Unlike updateIdentity, this request is authenticated through the delegate's required
        // parameters rather than a bearer header.
        return request.addRequiredParameters(apiDelegate)
    }

    /**
     * Posts device details to the Devices path. The bearer token is the only authentication added
     * here.
     */
    fun updateIdentity(
        identity: AXSIdentity,
        bearer: String
    ): AXSRequest<Unit, AXSApiError> {
        val request = AXSRequest<Unit, AXSApiError>(
            url = hostResolver.buildUrl("Devices", API_VERSION),
            method = AXSRequest.Method.POST,
            body = parser.toJson(PostIdentityPayload(
                identity.axsAppId,
                "1",
                identity.deviceName,
                identity.operatingSystem,
                identity.type,
                identity.appVersion,
                identity.carrier,
                apiDelegate.shortClientId
            )),
            reader = {},
            errorReader = AXSRequest.defaultErrorReader
        )

        // addBearerAuthorization mutates the request in place, so responseRequest is the same
        // object as request.
        val responseRequest = request.addBearerAuthorization(bearer)
        return responseRequest
    }

    /**
     * Posts to the same path as postIdentityLocation, but the body is the serialized AXSLocation
     * itself rather than a PostIdentityLocationPayload.
     */
    fun updateLocationForIdentity(
        location: AXSLocation
    ): AXSRequest<Unit, AXSApiError> =
        AXSRequest(
            url = hostResolver.buildUrl("identity/location", API_VERSION),
            method = AXSRequest.Method.POST,
            body = parser.toJson(location),
            reader = {},
            errorReader = AXSRequest.defaultErrorReader
        ).addRequiredParameters(apiDelegate)

    /**
     * apply returns the receiver, so calls can be chained. With a bearer of "abc", the header
     * becomes Authorization: Bearer abc.
     */
    private fun <D, E> AXSRequest<D, E>.addBearerAuthorization(bearer: String) =
        this.apply {
            headers += HEADER_AUTHORIZATION to BEARER_AUTHORIZATION_FORMAT.format(bearer)
        }


    companion object {
        private const val API_VERSION = "v1"

        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val BEARER_AUTHORIZATION_FORMAT = "Bearer %s"
    }
}
