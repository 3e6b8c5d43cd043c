/*
 * Builds AXSRequest objects for the v1 identity endpoints: a region location event, an identity
 * update, a named identity link and a plain location update. Each method serializes its input with
 * the JsonParser and gets its URL from HostResolver. Each request also carries the access-token
 * query from ApiDelegate and goes through ApiHelper.addRequiredParameters before it is returned.
 * Every method's reader hands back the response unchanged. All but linkIdentity use
 * AXSRequest.defaultErrorReader.
 */
package com.belrelia.sdk.identity.api.legacy

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.ApiHelper
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.identity.api.PostIdentityLocationPayload
import com.belrelia.sdk.identity.models.AXSIdentity
import com.belrelia.sdk.identity.models.AXSRegion
import com.belrelia.sdk.identity.models.AXSRegionAction
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.shared.models.AXSLocation

/**
 * @suppress
 */
internal class IdentityLegacyApi(
    private val apiDelegate: ApiDelegate,
    private val hostResolver: HostResolver,
    private val parser: JsonParser
) {
    companion object {
        private const val API_VERSION = "v1"
        private const val QUERY_ACCESS_TOKEN = "access_token"
    }

    /**
     * The getter builds a new map on each access, so each request holds the identityToken value
     * read when it was built and shares no map with other requests.
     */
    private val query: HashMap<String, String> get() = hashMapOf(QUERY_ACCESS_TOKEN to apiDelegate.identityToken)

    /**
     * Combines identity, region, action and user into one payload, using currentTime for every
     * timestamp in it.
     */
    fun postIdentityLocation(
        identity: AXSIdentity,
        action: AXSRegionAction,
        region: AXSRegion,
        userId: String?,
        currentTime: Long
    ): AXSRequest<Unit, AXSApiError> {
        // meta keeps currentTime as passed, but the region and coordinate timestamps use integer
        // division by 1000; for example, 5432 becomes 5. Coordinates fall back to an empty list
        // when the region has no geofence or the geofence has no coordinates.
        var payload = PostIdentityLocationPayload(
            app = PostIdentityLocationPayload.App(
                axsAppId = identity.axsAppId,
                clientID = apiDelegate.shortClientId
            ),
            meta = PostIdentityLocationPayload.Meta(timestamp = currentTime),
            region = PostIdentityLocationPayload.Region(
                type = region.type.value,
                id = region.id,
                action = action.value,
                timestamp = currentTime / 1000,
                coordinates = region.geofence?.coordinates
                    ?.map {
                        // Every coordinate gets the same divided timestamp, not a time of its own.
                        PostIdentityLocationPayload.Region.Coordinate(
                            it.latitude,
                            it.longitude,
                            currentTime / 1000
                        )
                    } ?: emptyList()
            ),
            currentLocation = region.geofence?.let {
                // currentLocation takes the geofence's own latitude and longitude, and it stays
                // null when the region has no geofence.
                PostIdentityLocationPayload.Location(
                    latitude = it.latitude,
                    longitude = it.longitude
                )
            },
            user = userId?.let {
                // A null userId leaves the user section null.
                PostIdentityLocationPayload.User(
                    userIdentity = it
                )
            }
        )


        // The request body is the payload built above, not the raw region or identity.
        return ApiHelper.addRequiredParameters(
            AXSRequest(
                url = hostResolver.buildUrl("identity/location", API_VERSION),
                method = AXSRequest.Method.POST,
                query = query,
                body = parser.toJson(payload),
                reader = { response -> response },
                errorReader = AXSRequest.defaultErrorReader
            ), apiDelegate
        )
    }

    /**
     * This is the only method that adds an AXSSDK-Version header, taken from apiDelegate.version.
     */
    fun updateIdentity(identity: AXSIdentity): AXSRequest<Unit, AXSApiError> {
        return ApiHelper.addRequiredParameters(
            AXSRequest(
                url = hostResolver.buildUrl("identity", API_VERSION),
                method = AXSRequest.Method.POST,
                query = query,
                headers = hashMapOf(
                    "AXSSDK-Version" to apiDelegate.version
                ),
                body = parser.toJson(identity),
                reader = { response -> response },
                errorReader = AXSRequest.defaultErrorReader
            ), apiDelegate
        )
    }

    /**
     * Unlike the other methods, errors are parsed from the body and status code into
     * AXSAuthorizationApiError, so callers get that error type.
     */
    fun linkIdentity(identity: AXSIdentity): AXSRequest<Unit, AXSAuthorizationApiError> =
        ApiHelper.addRequiredParameters(
            AXSRequest(
                url = hostResolver.buildUrl("identity/named", API_VERSION),
                method = AXSRequest.Method.POST,
                query = query,
                body = parser.toJson(identity),
                reader = { response -> response },
                errorReader = { body, statusCode ->
                    parser.parseError(body = body, statusCode = statusCode, errorClass = AXSAuthorizationApiError::class)
                }
            ), apiDelegate
        )

    /**
     * Posts to the same identity/location endpoint as postIdentityLocation, but the body is the
     * serialized AXSLocation itself.
     */
    fun updateLocationForIdentity(location: AXSLocation): AXSRequest<Unit, AXSApiError> =
        ApiHelper.addRequiredParameters(
            AXSRequest(
                url = hostResolver.buildUrl("identity/location", API_VERSION),
                method = AXSRequest.Method.POST,
                query = query,
                body = parser.toJson(location),
                reader = { response -> response },
                errorReader = AXSRequest.defaultErrorReader
            ), apiDelegate
        )
}
