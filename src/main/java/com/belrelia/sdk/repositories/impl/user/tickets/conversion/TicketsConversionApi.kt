/*
 * Builds authorized POST requests for the Unified API's v2 paper-ticket endpoints: one checks the
 * conversion status of barcodes, the other converts barcodes under a contextId. Both methods
 * follow the same path: build a versioned URL from an endpoint template and userId, send regionId
 * as a query parameter, and serialize a small payload class as the body. Success bodies are parsed
 * with Gson straight from the response stream, while failures go to a fresh
 * AXSAuthorizationApiError together with the status code. Each request gets addRequiredParameters
 * and then addAuthorization.
 */
package com.belrelia.sdk.repositories.impl.user.tickets.conversion

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.user.tickets.conversion.AXSCheckConversionStatusResponse
import com.belrelia.sdk.api.models.user.tickets.conversion.AXSConvertTicketsResponse
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.token.AuthorizedApi
import com.google.gson.Gson
import com.google.gson.stream.JsonReader

import java.io.InputStreamReader

/**
 * The readers use the gson inherited from AuthorizedApi, which also supplies buildVersionUrl and
 * the two add methods.
 */
internal class TicketsConversionApi(
    apiDelegate: AxsApiDelegate,
    gson: Gson
) : AuthorizedApi(apiDelegate, gson) {

    /**
     * InputStreamReader is built without a charset, so it uses the platform default. A new error
     * object parses each failure.
     */
    fun checkConversionStatus(userId: String, barcodes: List<String>, regionId: String) =
        AXSRequest.POST<AXSCheckConversionStatusResponse, AXSAuthorizationApiError>(
                    buildVersionUrl(
                        ApiType.Unified,
                        ENDPOINT_CHECK_STATUS,
                        API_VERSION,
                        userId
                    ),
                    query = hashMapOf(QUERY_REGION to regionId),
                    body = ConversionStatusPayload(barcodes).toJson(),
                    reader = { gson.fromJson<AXSCheckConversionStatusResponse>(JsonReader(InputStreamReader(it)), AXSCheckConversionStatusResponse::class.java) },
                    errorReader = { input, code -> AXSAuthorizationApiError().apply { parse(input, code) } }
                ).addRequiredParameters().addAuthorization()

    /**
     * Uses the same steps as checkConversionStatus, but with the convert endpoint and a body that
     * also carries contextId.
     */
    fun convertTickets(
        userId: String,
        contextId: String,
        barcodes: List<String>,
        regionId: String,
    ) = AXSRequest.POST<AXSConvertTicketsResponse, AXSAuthorizationApiError>(
                buildVersionUrl(
                    ApiType.Unified,
                    ENDPOINT_CONVERT_TICKETS,
                    API_VERSION,
                    userId
                ),
                query = hashMapOf(QUERY_REGION to regionId),
                body = ConvertTicketsPayload(contextId, barcodes).toJson(),
                reader = { gson.fromJson<AXSConvertTicketsResponse>(JsonReader(InputStreamReader(it)), AXSConvertTicketsResponse::class.java) },
                errorReader = { input, code -> AXSAuthorizationApiError().apply { parse(input, code) } }
            ).addRequiredParameters().addAuthorization()

    companion object {
        private const val API_VERSION = "v2"
        // The %s in each template marks where the path takes the user ID that both methods pass to
        // buildVersionUrl.
        private const val ENDPOINT_CHECK_STATUS = "user/%s/paper/tickets/checkConversion"
        private const val ENDPOINT_CONVERT_TICKETS = "user/%s/paper/tickets/convert"
    }
}
