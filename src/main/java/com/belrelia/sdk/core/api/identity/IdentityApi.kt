/*
 * Builds POST requests to the Identity service and hands each back unsent as an AXSRequest for the
 * caller to run. Every request carries the delegate's identity token in its query and passes
 * through addRequiredParameters before being returned. Its reader yields Unit, so any response
 * body is ignored, and errors go to the default error reader. Location posts come in two forms on
 * one endpoint: a nested map built from a region, or a Location serialized directly.
 */
package com.belrelia.sdk.core.api.identity

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.AxsApiDelegate
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.base.models.proximity.AXSRegion
import com.belrelia.sdk.core.base.models.proximity.AXSRegionAction
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.core.models.Location
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest

/**
 * API for any requests to Identity Services.
 */
internal class IdentityApi(apiDelegate: AxsApiDelegate) :
    BaseApi<AxsApiDelegate>(apiDelegate) {

    /**
     * A getter rebuilds this map on each access, so every request reads the delegate's current
     * token and gets its own map.
     */
    private val query: HashMap<String, String>
        get() {
            return hashMapOf(QUERY_ACCESS_TOKEN to apiDelegate.identityToken)
        }

    /*================================================================================*/
    // Requests

    /**
     * Post IDENTITY Location [Unit].
     */
    fun postIdentityLocation(
        action: AXSRegionAction,
        region: AXSRegion
    ): AXSRequest<Unit, AXSApiError> {
        // The top-level keys are "app", "meta" and "region", plus "location" only with a geofence
        // and "user" only with a user id.
        val jsonBody = HashMap<String, Any>()
        val appMap = mapOf<String, Any>("appId" to apiDelegate.appId, "clientId" to apiDelegate.shortClientId)
        // createdOn is in milliseconds, while the timestamps below are whole seconds, e.g.
        // 1_700_000_000_123 ms becomes 1_700_000_000 s.
        val metaMap = mapOf<String, Any>("createdOn" to System.currentTimeMillis())
        // Inside apply, longitude and latitude are the geofence's own fields, and the block is
        // skipped when there is no geofence.
        region.geofence?.apply {
            jsonBody["location"] = mapOf("longitude" to longitude, "latitude" to latitude)
        }
        // Each coordinate gets the current time in seconds, and with no geofence or coordinates an
        // empty list is used, so "coordinates" is always sent.
        val coordinatesArray = region.geofence?.coordinates?.map {
            mapOf(
                "longitude" to it.longitude,
                "latitude" to it.latitude,
                "timestamp" to System.currentTimeMillis() / 1000
            )
        } ?: mutableListOf<Map<String, Any>>()
        val regionMap = hashMapOf<String, Any>(
            "typeId" to region.type.value,
            "id" to region.id,
            "action" to action.value,
            "timestamp" to System.currentTimeMillis() / 1000,
            "coordinates" to coordinatesArray
        )
        jsonBody["app"] = appMap
        jsonBody["meta"] = metaMap
        jsonBody["region"] = regionMap
        // Inside apply, this is the user id string, and the "user" key is left out when it is
        // null.
        apiDelegate.userId?.apply { jsonBody["user"] = mapOf("userId" to this) }
        return addRequiredParameters(
            AXSRequest<Unit, AXSApiError>(
                buildUrl(type = ApiType.Identity, endpoint = ENDPOINT_POST_IDENTITY_LOCATION),
                method = AXSRequest.Method.POST,
                query = query,
                body = jsonBody.toJson(),
                reader = { Unit },
                errorReader = AXSRequest.defaultErrorReader
            )
        )
    }

    /**
     * Post update IDENTITY [AXSIdentity].
     */
    fun updateIdentity(identity: AXSIdentity): AXSRequest<Unit, AXSApiError> {
        // Unlike the other requests, this one adds a fixed SDK version header.
        return addRequiredParameters(
            AXSRequest<Unit, AXSApiError>(
                buildUrl(type = ApiType.Identity, endpoint = ENDPOINT_UPDATE_IDENTITY),
                method = AXSRequest.Method.POST,
                query = query,
                body = identity.toJson(),
                reader = { Unit },
                errorReader = AXSRequest.defaultErrorReader,
                headers = hashMapOf("AXSSDK-Version" to "4.8.2")
            )
        )
    }

    /**
     * Post link [AXSIdentity].
     */
    fun linkIdentity(identity: AXSIdentity): AXSRequest<Unit, AXSApiError> {
        // It matches updateIdentity except for the endpoint and the missing version header.
        return addRequiredParameters(
            AXSRequest<Unit, AXSApiError>(
                buildUrl(type = ApiType.Identity, endpoint = ENDPOINT_LINK_IDENTITY),
                method = AXSRequest.Method.POST,
                query = query,
                body = identity.toJson(),
                reader = { Unit },
                errorReader = AXSRequest.defaultErrorReader
            )
        )
    }

    /**
     * Post update for IDENTITY [Location].
     */
    fun updateLocationForIdentity(location: Location): AXSRequest<Unit, AXSApiError> {
        // It shares the endpoint with postIdentityLocation, but it sends the Location as is
        // instead of the nested region map.
        return addRequiredParameters(
            AXSRequest<Unit, AXSApiError>(
                buildUrl(type = ApiType.Identity, endpoint = ENDPOINT_POST_IDENTITY_LOCATION),
                method = AXSRequest.Method.POST,
                query = query,
                body = location.toJson(),
                reader = { Unit },
                errorReader = AXSRequest.defaultErrorReader
            )
        )
    }

    /*================================================================================*/
    // Constants

    internal companion object {
        /**
         * Both location requests post to this path.
         */
        private const val ENDPOINT_POST_IDENTITY_LOCATION = "identity/location"
        private const val ENDPOINT_UPDATE_IDENTITY = "identity"
        private const val ENDPOINT_LINK_IDENTITY = "identity/named"
    }
}
