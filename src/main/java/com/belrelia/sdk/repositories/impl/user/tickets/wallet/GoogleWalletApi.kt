package com.belrelia.sdk.repositories.impl.user.tickets.wallet

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.token.AuthorizedApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

/**
 * The link that saves the user's passes to Google Wallet (T7), asked for with the profile's access token.
 */
internal class GoogleWalletApi(apiDelegate: AxsApiDelegate, gson: Gson) : AuthorizedApi(apiDelegate, gson) {

    /** The save link of the profile's passes, read from the answer's [FIELD_SAVE_URI]. */
    fun getWalletPassUri(profile: AXSUserProfile): AXSRequest<String, AXSAuthorizationApiError> =
        AXSRequest<String, AXSAuthorizationApiError>(
            buildVersionUrl(ApiType.Unified, ENDPOINT_WALLET_PASS, API_VERSION, profile.id),
            AXSRequest.Method.GET,
            reader = { input -> gson.fromJson<JsonObject>(JsonReader(InputStreamReader(input)), JsonObject::class.java).get(FIELD_SAVE_URI)?.asString },
            errorReader = { input, code -> AXSAuthorizationApiError().apply { parse(input, code) } }
        ).addRequiredParameters().addAuthorization(profile.token.accessToken)

    companion object {
        private const val API_VERSION = "v1"
        /** Takes the user id as its only placeholder. */
        private const val ENDPOINT_WALLET_PASS = "users/%s/wallet/google"
        private const val FIELD_SAVE_URI = "saveUri"
    }
}
