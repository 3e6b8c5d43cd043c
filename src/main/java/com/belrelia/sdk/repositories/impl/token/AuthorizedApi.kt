package com.belrelia.sdk.repositories.impl.token

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.core.networking.AXSResponse
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.google.gson.Gson

/**
 * Base of the APIs whose requests carry the signed-in user's access token.
 */
internal abstract class AuthorizedApi(apiDelegate: AxsApiDelegate, gson: Gson) :
    BaseApi<AxsApiDelegate>(apiDelegate, gson) {

    /**
     * Adds the given token, else the signed-in user's; with neither the request fails at once
     * with an unauthorized error.
     */
    fun <Data, Error : AXSAuthorizationApiError> AXSRequest<Data, Error>.addAuthorization(userAccessToken: String? = null) =
        apply {
            val accessToken = userAccessToken ?: apiDelegate.userAccessToken?.accessToken
            if (accessToken != null)
                query[QUERY_ACCESS_TOKEN] = accessToken
            else
                response = AXSResponse(error = errorReader("", 0)?.apply { unauthorized = true }, responseCode = 0)
        }

    /** Sends the cookie of a passed OTP check with the request; a null cookie leaves it as it is. */
    fun <Data, Error> AXSRequest<Data, Error>.protectWithOtp(otpCookie: String?) =
        apply { if (otpCookie != null) headers["Cookie"] = otpCookie }
}
