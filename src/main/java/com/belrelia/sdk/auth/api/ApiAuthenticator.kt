package com.belrelia.sdk.auth.api

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.auth.api.authentication.AuthenticatorProvider
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.core.networking.AXSResponse

/**
 * Authorizes the plugins' requests with a user's access token: the given one, else the signed-in
 * user's, sent as the mid layer's AuthorizedApi sends it (the access_token parameter), through a
 * client that renews the token on a 401 (the provider's authenticator). With neither token, the
 * request fails at once with an unauthorized error.
 */
class ApiAuthenticator internal constructor(
    private val profileManager: ProfileManager,
    private val authenticatorProvider: AuthenticatorProvider,
) {

    fun <Data, Error : AXSAuthorizationApiError> addAuthorization(request: AXSRequest<Data, Error>, token: AXSAccessToken? = null) {
        val accessToken = (token ?: profileManager.getProfile()?.token)?.accessToken
        if (accessToken != null) {
            request.query[QUERY_ACCESS_TOKEN] = accessToken
            request.client = authenticatorProvider.getAuthenticator().authenticate(request.client)
        } else {
            request.response = AXSResponse(error = request.errorReader("", 0)?.apply { unauthorized = true }, responseCode = 0)
        }
    }

    /**
     * Sends the cookie of a passed OTP check of [type] with the request (the protected action's
     * proof, as the mid layer's AuthorizedApi sends it); a null cookie leaves the request as it is.
     */
    fun <Data, Error> protectWithOtp(request: AXSRequest<Data, Error>, otpCookie: String?, @Suppress("UNUSED_PARAMETER") type: AXSOtpType) {
        if (otpCookie != null) request.headers["Cookie"] = otpCookie
    }

    private companion object {
        const val QUERY_ACCESS_TOKEN = "access_token"
    }
}
