/*
 * Builds AXSRequest objects for the identity service's v1 endpoints: identity updates, location
 * posts, region events and identity linking. Each method resolves a versioned path and sends the
 * identity token as a query parameter through getQuery. It serializes its body with toJson and
 * passes the request through addRequiredParameters. Every request is a POST that expects no
 * payload, so the reader ignores the body and errors go to the default error reader. Two methods
 * post different body shapes to the same identity/location endpoint.
 */
package com.belrelia.sdk.repositories.impl.identity

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.core.networking.AXSRequest.Method
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.proximity.AXSRegion
import com.belrelia.sdk.models.proximity.AXSRegionAction
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.google.gson.Gson

internal class IdentityApi(apiDelegate: AxsApiDelegate, gson: Gson) : BaseApi<AxsApiDelegate>(apiDelegate, gson) {
    companion object {
        private const val ENDPOINT_UPDATE_IDENTITY = "identity"
        private const val ENDPOINT_POST_IDENTITY_LOCATION = "identity/location"
        private const val ENDPOINT_LINK_IDENTITY = "identity/named"

        /**
         * All three endpoints are built against this version.
         */
        private const val API_VERSION = "v1"
    }

    fun updateIdentity(identity: AXSIdentity): AXSRequest<Unit, AXSApiError> {
        val path = buildVersionUrl(
            ApiType.Identity,
            ENDPOINT_UPDATE_IDENTITY,
            API_VERSION
        )

        val query = getQuery()
        // Only this request carries the AXSSDK-Version header, which comes from the delegate's
        // version.
        val headers = hashMapOf("AXSSDK-Version" to apiDelegate.version)

        return addRequiredParameters(
            AXSRequest<Unit, AXSApiError>(
                path,
                Method.POST,
                query,
                headers,
                toJson(identity),
                reader = {},
                errorReader = AXSRequest.defaultErrorReader
            )
        )
    }

    /**
     * This posts the serialized location as it is, to the same endpoint postIdentityLocation uses.
     */
    fun updateLocationForIdentity(location: AXSLocation): AXSRequest<Unit, AXSApiError> {
        val path = buildVersionUrl(
            ApiType.Identity,
            ENDPOINT_POST_IDENTITY_LOCATION,
            API_VERSION
        )

        val query = getQuery()

        return addRequiredParameters(
            AXSRequest<Unit, AXSApiError>(
                path,
                Method.POST,
                query,
                body = toJson(location),
                reader = {},
                errorReader = AXSRequest.defaultErrorReader
            )
        )
    }

    /**
     * currentTime is treated as milliseconds: meta.date gets it unchanged, while the region and
     * coordinate timestamps are integer-divided by 1000, so 12345 becomes 12.
     */
    fun postIdentityLocation(action: AXSRegionAction, region: AXSRegion, currentTime: Long): AXSRequest<Unit, AXSApiError> {
        val path = buildVersionUrl(
            ApiType.Identity,
            ENDPOINT_POST_IDENTITY_LOCATION,
            API_VERSION
        )

        val query = getQuery()

        val requestParams =
            PostIdentityPayload(
                app = PostIdentityPayload.App(
                    id = apiDelegate.appId,
                    clientId = apiDelegate.shortClientId
                ),
                meta = PostIdentityPayload.Meta(
                    date = currentTime
                ),
                location = region.geofence?.let {
                    // location stays null when the region has no geofence; otherwise it copies the
                    // geofence's latitude and longitude.
                    PostIdentityPayload.Location(
                        latitude = it.latitude,
                        longitude = it.longitude
                    )
                },
                region = PostIdentityPayload.Region(
                    regionName = region.type.value,
                    id = region.id,
                    action = action.value,
                    timestamp = currentTime / 1000L,
                    coordinates = region.geofence?.coordinates?.map {
                        // Each coordinate gets the same seconds timestamp as the region, and a
                        // missing geofence or coordinate list gives an empty list instead of null.
                        PostIdentityPayload.Region.Coordinate(
                            latitude = it.latitude,
                            longitude = it.longitude,
                            timestamp = currentTime / 1000L
                        )
                    } ?: emptyList()
                ),
                user = apiDelegate.userId?.let {
                    // user stays null when the delegate has no userId.
                    PostIdentityPayload.User(
                        id = it
                    )
                }
            )

        return addRequiredParameters(
            AXSRequest<Unit, AXSApiError>(
                path,
                Method.POST,
                query,
                body = toJson(requestParams),
                reader = {},
                errorReader = AXSRequest.defaultErrorReader
            )
        )
    }

    /**
     * This sends the same identity body as updateIdentity, but to identity/named and without the
     * version header.
     */
    fun linkIdentity(identity: AXSIdentity): AXSRequest<Unit, AXSApiError> {
        val path = buildVersionUrl(
            ApiType.Identity,
            ENDPOINT_LINK_IDENTITY,
            API_VERSION
        )

        val query = getQuery()

        return addRequiredParameters(
            AXSRequest<Unit, AXSApiError>(
                path,
                Method.POST,
                query,
                body = toJson(identity),
                reader = {},
                errorReader = AXSRequest.defaultErrorReader
            )
        )
    }

    /**
     * This builds a new map on each call, holding the delegate's identity token under the shared
     * access-token key.
     */
    private fun getQuery(): HashMap<String, String> {
        return hashMapOf(QUERY_ACCESS_TOKEN to apiDelegate.identityToken)
    }
}
