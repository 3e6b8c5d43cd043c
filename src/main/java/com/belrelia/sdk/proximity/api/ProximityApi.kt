/*
 * Builds request descriptions for two proximity endpoints, both under the MessageCenter API type
 * at version v1 and keyed by the delegate's short client id. Each method only constructs an
 * AXSRequest, and ProximityRepository wraps it in an AXSCall to run it. Success bodies are parsed
 * from the response stream with the shared Gson instance. Failures become an AXSApiError filled
 * from the raw error text and status code.
 */
package com.belrelia.sdk.proximity.api

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

class ProximityApi(apiDelegate: ProximityApiDelegate, gson: Gson) :
    BaseApi<ProximityApiDelegate>(apiDelegate, gson) {
        /**
         * Fetches the client's beacon settings and reads the body as RegionSettings. The proximity
         * token goes in the query string, and proximity version 5.0 is sent as a header.
         */
        fun getBeaconSettings() = AXSRequest(
            url = buildVersionUrl(
                ApiType.MessageCenter,
                ENDPOINT_BEACON_SETTINGS,
                API_VERSION,
                apiDelegate.shortClientId
            ),
            method = AXSRequest.Method.GET,
            query = hashMapOf(QUERY_ACCESS_TOKEN to apiDelegate.proximityToken),
            headers = hashMapOf(HEADER_PROXIMITY_VERSION to "5.0"),
            reader = {
                gson.fromJson<RegionSettings>(JsonReader(InputStreamReader(it)), RegionSettings::class.java)
            },
            errorReader = { rawError, code ->
                AXSApiError().apply { this.parse(rawError, code) }
            }
        )

        /**
         * Fetches regions around the given point and reads the body as Regions. Coordinates are
         * sent as their Double.toString text, so 52.5 becomes "52.5". The token and app id are
         * sent with them, and this request sends no version header.
         */
        fun getRegions(latitude: Double, longitude: Double) = AXSRequest(
            url = buildVersionUrl(
                ApiType.MessageCenter,
                ENDPOINT_REGIONS,
                API_VERSION,
                apiDelegate.shortClientId
            ),
            method = AXSRequest.Method.GET,
            query = hashMapOf(
                QUERY_LAT to latitude.toString(),
                QUERY_LNG to longitude.toString(),
                QUERY_ACCESS_TOKEN to apiDelegate.proximityToken,
                QUERY_APP_ID to apiDelegate.appId
            ),
            reader = {
                gson.fromJson<Regions>(JsonReader(InputStreamReader(it)), Regions::class.java)
            },
            errorReader = { rawError, code ->
                AXSApiError().apply { this.parse(rawError, code) }
            }
        )

        companion object {
            private const val API_VERSION = "v1"

            private const val ENDPOINT_BEACON_SETTINGS = "proximity/settings/client/%s"
            private const val ENDPOINT_REGIONS = "region/client/%s"

            private const val HEADER_PROXIMITY_VERSION = "AXSSDK-Proximity-Version"

            private const val QUERY_LAT = "lat"
            private const val QUERY_LNG = "long"
        }
}
