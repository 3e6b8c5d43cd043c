/*
 * Builds authorized POST requests to a core API gateway that fetch either the states or the
 * countries for a region. The two methods build the same payload and differ only in the service
 * path it carries and in the response type the reader parses. The gateway token travels as a query
 * parameter, while the user token, email and member id go inside the JSON body. Each method
 * returns an unsent AXSRequest for the caller to run.
 */
package com.belrelia.sdk.core.api.user.geography

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.AxsApiDelegate
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.token.AuthorizedApi
import com.belrelia.sdk.models.AXSCountry
import com.belrelia.sdk.models.AXSState
import com.belrelia.sdk.core.networking.AXSRequest
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

class GeographicalApi(apiDelegate: AxsApiDelegate) : AuthorizedApi(apiDelegate) {

    companion object {
        /**
         * Both requests post to this one endpoint; the path field in the body is what separates
         * the states call from the countries call.
         */
        private const val ENDPOINT_GET_CREDIT_CARDS = "gateway/core-api"
        private const val PARAM_METHOD = "get"
        private const val PARAM_SITE_SKIN = 0
        private const val PARAM_SITE_ID = 1
        private const val PARAM_GET_STATES_PATH = "States.svc/"
        private const val PARAM_GET_COUNTRIES_PATH = "Countries.svc/"
    }

    /**
     * Adds the custom country and state deserializers on top of the parent's Gson setup, so those
     * models are read with them instead of Gson's default mapping.
     */
    override fun configureGson(builder: GsonBuilder) = super.configureGson(builder)
        .registerTypeAdapter(AXSCountry::class.java, CountryDeserializer())
        .registerTypeAdapter(AXSState::class.java, StateDeserializer())

    fun getStates(
        email: String,
        memberId: Long,
        regionId: String
    ): AXSRequest<List<AXSState>, AXSAuthorizationApiError> {
        // The member id is sent as a string accountId, and regionId goes out as countryId.
        val payload =
            GetCountriesStatesPayload(
                userToken = apiDelegate.userToken,
                email = email,
                method = PARAM_METHOD,
                path = PARAM_GET_STATES_PATH,
                accountId = memberId.toString(),
                countryId = regionId,
                content = CountryStateQueryParams(
                    siteSkin = PARAM_SITE_SKIN,
                    siteSkinForResourceActionMap = apiDelegate.shortClientId,
                    clientId = apiDelegate.appId,
                    siteID = PARAM_SITE_ID
                )
            )

        // On success, the reader parses the whole body as GetStatesResponse and returns only its
        // states list. On failure, a new AXSAuthorizationApiError is created by reflection, which
        // needs a no-argument constructor, and it parses the error body together with the status
        // code.
        return AXSRequest(
            buildUrl(ApiType.Web, ENDPOINT_GET_CREDIT_CARDS),
            AXSRequest.Method.POST,
            hashMapOf(
                QUERY_ACCESS_TOKEN to apiDelegate.coreApiGatewayToken
            ),
            body = payload.toJson(),
            reader = {
                gson.fromJson(JsonReader(InputStreamReader(it)), GetStatesResponse::class.java).states
            },
            errorReader = { input, code ->
                AXSAuthorizationApiError::class.java.newInstance().apply { parse(input, code) }
            }
        )
    }

    /**
     * Same payload and error handling as getStates, but it carries the countries path and returns
     * the countries list from GetCountriesResponse.
     */
    fun getCountries(
        email: String,
        memberId: Long,
        regionId: String
    ): AXSRequest<List<AXSCountry>, AXSAuthorizationApiError> {
        val payload =
            GetCountriesStatesPayload(
                userToken = apiDelegate.userToken,
                email = email,
                method = PARAM_METHOD,
                path = PARAM_GET_COUNTRIES_PATH,
                accountId = memberId.toString(),
                countryId = regionId,
                content = CountryStateQueryParams(
                    siteSkin = PARAM_SITE_SKIN,
                    siteSkinForResourceActionMap = apiDelegate.shortClientId,
                    clientId = apiDelegate.appId,
                    siteID = PARAM_SITE_ID
                )
            )

        return AXSRequest(
            buildUrl(ApiType.Web, ENDPOINT_GET_CREDIT_CARDS),
            AXSRequest.Method.POST,
            hashMapOf(
                QUERY_ACCESS_TOKEN to apiDelegate.coreApiGatewayToken
            ),
            body = payload.toJson(),
            reader = {
                gson.fromJson(JsonReader(InputStreamReader(it)), GetCountriesResponse::class.java).countries
            },
            errorReader = { input, code ->
                AXSAuthorizationApiError::class.java.newInstance().apply { parse(input, code) }
            }
        )
    }
}
