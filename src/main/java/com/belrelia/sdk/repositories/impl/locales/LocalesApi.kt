/*
 * Builds the single GET request for the supported-locales document on the web API at version v4.
 * The success body is parsed straight into AXSLegalData with the shared Gson instance.
 */
package com.belrelia.sdk.repositories.impl.locales

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStream
import java.io.InputStreamReader

internal class LocalesApi(apiDelegate: AxsApiDelegate, gson: Gson) :
    BaseApi<AxsApiDelegate>(apiDelegate, gson) {

    fun getSupportedLocales(): AXSRequest<AXSLegalData, AXSApiError> {
        val endpoint = SUPPORTED_LOCALES_ENDPOINT
        val method = AXSRequest.Method.GET
        // Deserializes only the success body. The errorReader argument below handles error
        // responses.
        val reader: (InputStream) -> AXSLegalData = { stream ->
            gson.fromJson(JsonReader(InputStreamReader(stream)), AXSLegalData::class.java)
        }
        // Unlike the LocationApi requests, this one is finished with the default content-type
        // header rather than with addRequiredParameters.
        return AXSRequest<AXSLegalData, AXSApiError>(
            url = buildVersionUrl(
                type = ApiType.Web,
                endpoint = endpoint,
                version = API_VERSION
            ),
            method = method,
            reader = reader,
            errorReader = AXSRequest.defaultErrorReader).addDefaultContentTypeHeader()
    }

    private companion object {
        private const val API_VERSION = "v4"

        private const val SUPPORTED_LOCALES_ENDPOINT = "supportedLocales.json"
    }
}
