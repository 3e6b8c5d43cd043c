/*
 * Builds, but does not send, the POST requests for the country and state lookups, returning each
 * as an AXSRequest. Both methods fill a GetCountriesStatesPayload from the caller's arguments and
 * from values on apiDelegate, serialize it with toJson, and target the same versioned Unified
 * gateway URL. Only the payload path and the response type differ between them. The gateway token
 * goes in the query string, while the user access token travels in the body. Successful responses
 * are streamed through Gson into the response class, and failures are parsed into
 * AXSAuthorizationApiError from the error text and code.
 */
package com.belrelia.sdk.repositories.impl.user.geography

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.user.geography.GetCountriesResponse
import com.belrelia.sdk.api.models.user.geography.GetStatesResponse
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.token.AuthorizedApi
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStream
import java.io.InputStreamReader

internal class GeographicalApi(apiDelegate: AxsApiDelegate, gson: Gson) :
    AuthorizedApi(apiDelegate, gson) {

    fun getCountries(
        email: String,
        memberId: Long,
        regionId: String
    ): AXSRequest<GetCountriesResponse, AXSAuthorizationApiError> {
        // Tokens and ids are read from apiDelegate when this method runs, so a request built while
        // userAccessToken is null carries a null token. memberId is sent as text, so 42L becomes
        // "42".
        val payload = GetCountriesStatesPayload(
            token = apiDelegate.userAccessToken?.accessToken,
            email = email,
            method = PARAM_METHOD,
            path = PARAM_GET_COUNTRIES_PATH,
            memberId = memberId.toString(),
            region = regionId,
            countryStateQueryParams = CountryStateQueryParams(
                siteSkinId = PARAM_SITE_SKIN,
                clientId = apiDelegate.shortClientId,
                axsAppId = apiDelegate.appId,
                siteId = PARAM_SITE_ID
            )
        )
        return AXSRequest(
            method = AXSRequest.Method.POST,
            url = buildVersionUrl(ApiType.Unified, ENDPOINT_GET_GEO_INFO, API_VERSION),
            body = toJson(payload),
            reader = { input: InputStream ->
                gson.fromJson<GetCountriesResponse>(
                    JsonReader(InputStreamReader(input)), GetCountriesResponse::class.java
                )
            },
            query = hashMapOf(
                QUERY_ACCESS_TOKEN to apiDelegate.coreApiGatewayToken
            ),
            errorReader = { input: String, code: Int ->
                AXSAuthorizationApiError::class.java.newInstance().apply { parse(input, code) }
            }
        )

    }

    /**
     * Mirrors getCountries except for PARAM_GET_STATES_PATH and GetStatesResponse, so any change
     * to the payload or request shape must be made in both methods.
     */
    fun getStates(
        email: String,
        memberId: Long,
        regionId: String
    ): AXSRequest<GetStatesResponse, AXSAuthorizationApiError> {
        val payload = GetCountriesStatesPayload(
            token = apiDelegate.userAccessToken?.accessToken,
            email = email,
            method = PARAM_METHOD,
            path = PARAM_GET_STATES_PATH,
            memberId = memberId.toString(),
            region = regionId,
            countryStateQueryParams = CountryStateQueryParams(
                siteSkinId = PARAM_SITE_SKIN,
                clientId = apiDelegate.shortClientId,
                axsAppId = apiDelegate.appId,
                siteId = PARAM_SITE_ID
            )
        )
        return AXSRequest(
            method = AXSRequest.Method.POST,
            url = buildVersionUrl(ApiType.Unified, ENDPOINT_GET_GEO_INFO, API_VERSION),
            body = toJson(payload),
            reader = { input: InputStream ->
                gson.fromJson<GetStatesResponse>(
                    JsonReader(InputStreamReader(input)), GetStatesResponse::class.java
                )
            },
            query = hashMapOf(
                QUERY_ACCESS_TOKEN to apiDelegate.coreApiGatewayToken
            ),
            errorReader = { input: String, code: Int ->
                AXSAuthorizationApiError::class.java.newInstance().apply { parse(input, code) }
            }
        )

    }

    /**
     * PARAM_SITE_SKIN and PARAM_SITE_ID are sent unchanged in every request, next to the client
     * and app ids taken from apiDelegate.
     */
    companion object {
        private const val API_VERSION = "v1"
        private const val ENDPOINT_GET_GEO_INFO = "gateway/core-api"
        private const val PARAM_GET_COUNTRIES_PATH = "Countries.svc/"
        private const val PARAM_GET_STATES_PATH = "States.svc/"
        private const val PARAM_METHOD = "get"
        private const val PARAM_SITE_SKIN = 0
        private const val PARAM_SITE_ID = 1
    }
}
