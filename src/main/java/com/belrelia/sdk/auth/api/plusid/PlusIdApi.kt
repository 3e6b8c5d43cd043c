/*
 * Builds, without sending, the two POST requests of the PlusId login flow as AXSRequest values.
 * Each method serialises a payload through jsonParser, taking the client id and secret from
 * apiDelegate, the locale from the JVM default and the region id from the given AXSRegionData.
 * hostResolver turns a relative path into the full URL. Responses are parsed into
 * AXSPlusIdResponse, and errors go through AXSRequest.defaultErrorReader. The class holds no
 * mutable state, so its methods can be called in any order and repeated.
 */
package com.belrelia.sdk.auth.api.plusid

import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.auth.api.auth.AXSPlusIdResponse
import com.belrelia.sdk.auth.models.AXSPlusIdUserDetails
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.shared.models.AXSRegionData
import java.util.Locale

/**
 * An internal object for handling PlusId APIs
 * Do not use directly
 * @property apiDelegate The API delegate
 * @property hostResolver The Url resolver
 * @property jsonParser JSON parser instance
 * @constructor
 */
internal class PlusIdApi(
    private val apiDelegate: ApiDelegate,
    private val hostResolver: HostResolver,
    private val jsonParser: JsonParser
) {
     /**
      * Posts to login/CheckPlusId and passes the signature and timestamp through unchanged;
      * Locale.getDefault().toString() gives values such as "en_US".
      */
     fun checkPlusIdStatus(token: String, signature: String, timestamp: String, region: AXSRegionData): AXSRequest<AXSPlusIdResponse, AXSApiError> {
        return AXSRequest(
            url = hostResolver.buildUrl("login/CheckPlusId").url,
            method = AXSRequest.Method.POST,
            body = jsonParser.toJson(
                CheckPlusIdPayload(
                    token = token,
                    locale = Locale.getDefault().toString(),
                    regionId = region.regionId.toInt(),
                    tokenSignature = signature,
                    signatureTimestamp = timestamp,
                    clientId = apiDelegate.clientId,
                    clientSecret = apiDelegate.clientSecret
                )
            ),
            reader = { jsonParser.parseJson(it, AXSPlusIdResponse::class) },
            errorReader = AXSRequest.defaultErrorReader
        )
    }


    /**
     * Posts to login/PlusId with userInfo nested as additionalUserInformation; unlike the check
     * call, it sends no signature or timestamp.
     */
    fun fillPlusIdDetails(token: String, userInfo: AXSPlusIdUserDetails, region: AXSRegionData): AXSRequest<AXSPlusIdResponse, AXSApiError>{
        return AXSRequest(
            url = hostResolver.buildUrl("login/PlusId").url,
            method = AXSRequest.Method.POST,
            body = jsonParser.toJson(
                FillPlusIdDetailsPayload(
                    token = token,
                    locale = Locale.getDefault().toString(),
                    regionId = region.regionId.toInt(),
                    clientId = apiDelegate.clientId,
                    clientSecret = apiDelegate.clientSecret,
                    additionalUserInformation = userInfo
                )
            ),
            reader = { jsonParser.parseJson(it, AXSPlusIdResponse::class) },
            errorReader = AXSRequest.defaultErrorReader
        )
    }
}
