/*
 * Builds two POSTs to the web host's login endpoints, and neither sends an access token. Both JSON
 * bodies carry the delegate's client id and secret, the region id converted with toInt, and the
 * API's locale. Both requests add the default content type header instead of
 * addRequiredParameters. The status check sends the token with its signature and timestamp and
 * reads an AXSPlusIdResponse. The details call sends the token with the user's details and reads
 * an Oauth answer.
 */
package com.belrelia.sdk.repositories.impl.user.auth

import com.belrelia.sdk.api.models.user.auth.AXSPlusIdResponse
import com.belrelia.sdk.api.models.user.auth.Oauth
import com.belrelia.sdk.auth.models.AXSPlusIdUserDetails
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.google.gson.Gson

/**
 * Plus ID sign-in on the login host (U10): the status check of a Plus ID token, and the user details
 * that a new Plus ID account needs.
 */
internal class PlusIdApi(delegate: AxsApiDelegate, gson: Gson) : BaseApi<AxsApiDelegate>(delegate, gson) {

    /**
     * The signature and timestamp are passed through untouched, under the body names
     * tokenSignature and signatureTimestamp. The caller must therefore supply them already in the
     * form the server checks.
     */
    fun checkPlusIdStatus(token: String, signature: String, timestamp: String, region: AXSRegionData) =
        AXSRequest<AXSPlusIdResponse, AXSApiError>(
            url = buildUrl(ApiType.Web, ENDPOINT_CHECK_PLUS_ID),
            method = AXSRequest.Method.POST,
            body = CheckPlusIdPayload(
                token = token,
                tokenSignature = signature,
                signatureTimestamp = timestamp,
                clientId = apiDelegate.clientId,
                clientSecret = apiDelegate.clientSecret,
                regionId = region.regionId.toInt(),
                locale = locale
            ).toJson(),
            reader = { parseJson<AXSPlusIdResponse>(it) }
        ).addDefaultContentTypeHeader()

    /**
     * The whole userInfo object is nested under additionalUserInformation. Unlike the status
     * check, this body has no signature or timestamp.
     */
    fun fillPlusIdDetails(token: String, userInfo: AXSPlusIdUserDetails, region: AXSRegionData) =
        AXSRequest<Oauth, AXSApiError>(
            url = buildUrl(ApiType.Web, ENDPOINT_PLUS_ID),
            method = AXSRequest.Method.POST,
            body = FillPlusIdDetailsPayload(
                token = token,
                clientId = apiDelegate.clientId,
                clientSecret = apiDelegate.clientSecret,
                regionId = region.regionId.toInt(),
                locale = locale,
                additionalUserInformation = userInfo
            ).toJson(),
            reader = { parseJson<Oauth>(it) }
        ).addDefaultContentTypeHeader()

    companion object {
        // Both endpoints are paths under the web host's login segment, passed to buildUrl without
        // a version.
        private const val ENDPOINT_CHECK_PLUS_ID = "login/CheckPlusId"
        private const val ENDPOINT_PLUS_ID = "login/PlusId"
    }
}
