/*
 * Builds the request that fetches the supported-locales document through the client for
 * ApiType.Website and returns it as a NetworkCall typed to LocalesRepository.LegalData.
 */
package com.belrelia.sdk.core.managers.locale

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.http.NetworkCall
import com.belrelia.sdk.core.http.NetworkClientProvider
import com.belrelia.sdk.core.http.clients.NetworkClient

/**
 * Methods to call locales APIs
 */
internal class LocalesApi {
    /**
     * Get AXS content
     *
     * @return NetworkCall with `LocalesRepository.LegalData`
     */
    fun getSupportedLocales(): NetworkCall<LocalesRepository.LegalData> {
        val client = NetworkClientProvider.getAxsClient(ApiType.Website)

        // The endpoint is a relative path, and passing LegalData as the reader tells the client
        // what type to read the response body into.
        return client.doCall(
            NetworkClient.RequestMethod.Get,
            SUPPORTED_LOCALES_ENDPOINT,
            reader = LocalesRepository.LegalData::class.java
        )
    }

    companion object {
        private const val SUPPORTED_LOCALES_ENDPOINT = "v4/supportedLocales.json"
    }
}
