package com.belrelia.sdk.repositories.impl.token

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.core.networking.AXSResponse
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.usecases.user.auth.ObtainNewAccessToken
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.profile.StoreUserProfile
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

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

    /** This API's client refreshes the user's token on a 401 (as the older layer's AuthorizedApi does, core/api/token). */
    override fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        super.configureClient(builder).authenticator(TokenAuthenticator())

    /**
     * On a 401 the signed-in user's refresh token gives a new access token (ObtainNewAccessToken),
     * which the stored profile keeps, and the request goes again with it; when another call renewed
     * the refused token meanwhile, it goes again with that one. A refresh that the server refuses
     * signs the user out; then, or when the new token is refused too, the 401 is handed back.
     */
    private inner class TokenAuthenticator : Authenticator {
        override fun authenticate(route: Route?, response: Response): Request? {
            if (response.priorResponse != null) return null
            val refused = response.request.url.queryParameter(QUERY_ACCESS_TOKEN)
            val token = runBlocking {
                accessTokenRefresh.withLock {
                    val profile = apiDelegate.getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile ?: return@runBlocking null
                    if (profile.token.accessToken != refused) return@runBlocking profile.token
                    val result = apiDelegate.obtainNewAccessToken(ObtainNewAccessToken.Request(profile.token.refreshToken))
                    val renewed = result.data?.token
                    // The profile as it is now (a save may have changed it meanwhile) keeps the new token.
                    val current = apiDelegate.getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
                    if (renewed != null) current?.let { apiDelegate.storeUserProfile(StoreUserProfile.Request(it.copy(token = renewed))) }
                    else if ((result.error?.responseCode ?: 0) > 0) apiDelegate.signOut()
                    renewed
                }
            } ?: return null
            val url = response.request.url.newBuilder().setQueryParameter(QUERY_ACCESS_TOKEN, token.accessToken).build()
            return response.request.newBuilder().url(url).build()
        }
    }
}

/** One renewal of the signed-in user's token at a time, across the SDK's layers (this API's and the plugins' authenticators). */
internal val accessTokenRefresh = Mutex()
