package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.AxsApiDelegate
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.token.AuthorizedApi
import com.belrelia.sdk.core.convert_tickets.models.checking.CheckConversionStatusResponse
import com.belrelia.sdk.core.convert_tickets.models.conversion.ConvertTicketsResponse
import com.belrelia.sdk.core.networking.AXSRequest
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

/**
 * API для конвертации билетов.
 *
 * Предоставляет методы для конвертации билетов
 * и проверки статуса конвертации.
 */
class TicketsConversionApi @JvmOverloads constructor(
    apiDelegate: AxsApiDelegate
) : AuthorizedApi(apiDelegate) {

    /**
     * Конвертирует билеты.
     *
     * @param userId идентификатор пользователя
     * @param contextId идентификатор контекста
     * @param barcodes список штрихкодов, которые нужно конвертировать
     * @param regionId идентификатор региона (query param region)
     * @return запрос с результатом конвертации
     */
    fun convertTickets(
        userId: String,
        contextId: String,
        barcodes: List<String>,
        regionId: String
    ): AXSRequest<ConvertTicketsResponse, AXSAuthorizationApiError> {
        // Only the context and barcodes go in the body; user and region travel in the URL.
        val payload = ConvertTicketsPayload(
            contextId = contextId,
            barcodes = barcodes
        )

        // The region is passed as the region query parameter, the user id fills the endpoint path
        // placeholder.
        return AXSRequest(
            url = buildUrl(ApiType.Web2, ENDPOINT_CONVERT_TICKETS, userId),
            method = AXSRequest.Method.POST,
            query = hashMapOf(QUERY_REGION to regionId),
            reader = { inputStream ->
                gson.fromJson(JsonReader(InputStreamReader(inputStream)), ConvertTicketsResponse::class.java)
            },
            errorReader = { input, code -> parseError<AXSAuthorizationApiError>(input, code) },
            body = toJson(payload)
        )
            .addRequiredParameters()
            .addAuthorization()
    }

    /**
     * Проверяет статус конвертации билетов.
     *
     * @param userId идентификатор пользователя
     * @param barcodes список штрихкодов, статус которых нужно проверить
     * @param regionId идентификатор региона (query param region)
     * @return запрос с результатом проверки статуса
     */
    fun checkConversionStatus(
        userId: String,
        barcodes: List<String>,
        regionId: String
    ): AXSRequest<CheckConversionStatusResponse, AXSAuthorizationApiError> {
        // The status check needs no context id, only the barcodes sent for conversion.
        val payload = ConversionStatusPayload(barcodes = barcodes)

        return AXSRequest(
            url = buildUrl(ApiType.Web2, ENDPOINT_CHECK_STATUS, userId),
            method = AXSRequest.Method.POST,
            query = hashMapOf(QUERY_REGION to regionId),
            reader = { inputStream ->
                gson.fromJson(JsonReader(InputStreamReader(inputStream)), CheckConversionStatusResponse::class.java)
            },
            errorReader = { input, code -> parseError<AXSAuthorizationApiError>(input, code) },
            body = toJson(payload)
        )
            .addRequiredParameters()
            .addAuthorization()
    }

    companion object {
        /**
         * Both endpoints take only the user id in their placeholder.
         */
        private const val ENDPOINT_CONVERT_TICKETS = "user/%s/paper/tickets/convert"
        private const val ENDPOINT_CHECK_STATUS = "user/%s/paper/tickets/checkConversion"
        /**
         * Declared here as its own private constant, so this class uses the key "region".
         */
        private const val QUERY_REGION = "region"
    }
}
