/*
 * Base for APIs whose requests carry a user access token as a query parameter and share one HTTP
 * client that keeps that token fresh. The interceptor refreshes the cached token before sending
 * once it is at least three hours old, and the authenticator refreshes it after the server rejects
 * a request. Both rewrite the access-token query parameter and both get the new token from
 * updateToken. updateToken serialises refreshes on one class-wide lock and stores the result in
 * the shared cache, so later requests from any subclass pick it up.
 */
package com.belrelia.sdk.core.api.token

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.api.AxsApiDelegate
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.core.models.AccessToken
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.core.networking.AXSResponse

import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Route

abstract class AuthorizedApi(apiDelegate: AxsApiDelegate) : BaseApi<AxsApiDelegate>(apiDelegate) {

    companion object {
        private const val TOKEN_UPDATE_PERIOD = 3600 * 1000L
        /**
         * Three hours in milliseconds (3 * 3600 * 1000 = 10,800,000), compared against a token's
         * refreshedIn timestamp by the interceptor.
         */
        private const val TOKEN_EXPIRATION_PERIOD = 3 * 3600 * 1000L
    }

    private val tokenApi = RefreshTokenApi(apiDelegate)

    /**
     * Requests given authorization are switched to this client, so its authenticator and
     * interceptor apply to all of them.
     */
    protected val authHttpClient = AXSRequest.getClient {
        authenticator(TokenAuthenticator())
        addInterceptor(RefreshTokenInterceptor())
    }

    /**
     * An explicit token wins over the delegate's user token; the request itself is returned
     * through apply, so the call can be chained.
     */
    protected fun <Data, Error : AXSAuthorizationApiError> AXSRequest<Data, Error>.addAuthorization(userAccessToken: String? = null) =
            apply {
        client = authHttpClient
        val accessToken = userAccessToken ?: apiDelegate.getUserToken()
        if (accessToken != null)
            query[QUERY_ACCESS_TOKEN] = accessToken
        else
            // No token available: the request fails right away with an unauthorized error
            response = AXSResponse<Data, Error>(responseCode = 0, error = errorReader("", 0)?.with(AXSAuthorizationApiError::unauthorized))
    }

    /**
     * Returns the refreshed token, or null when the refresh fails; currentToken must hold a
     * refresh token, or the !! below throws.
     */
    private fun updateToken(currentToken: AccessToken): AccessToken? {
        // Every api shares the cached token, so one lock serves them all.
        synchronized(AuthorizedApi::class.java) {
            // Another thread may already have refreshed the token while this one was waiting.
            val cachedToken = AXSSDK.Modules.Managers.cache.accessToken
            // A cached token that differs from the one this caller used is returned as is, so only
            // the first waiting thread calls the server.
            if (cachedToken != null && cachedToken.accessToken != currentToken.accessToken)
                return cachedToken
            // Runs synchronously while holding the lock, so other threads that need a refresh
            // block until it finishes.
            val refreshTokenResponse = AXSCall { tokenApi.updateAccessToken(currentToken.refreshToken!!) }.execute()
            val data = refreshTokenResponse.data
            if (data != null)
                AXSSDK.Modules.Managers.cache.accessToken = data
            else if (refreshTokenResponse.responseCode > 0)
                AXSSDK.user.signOut()
            return data
        }
    }

    inner class TokenAuthenticator : Authenticator {
        /**
         * Returning null makes OkHttp stop retrying and hand back the rejected response; with no
         * cached token nothing is refreshed.
         */
        override fun authenticate(route: Route?, response: okhttp3.Response): Request? {
            val accessToken = AXSSDK.Modules.Managers.cache.accessToken
            val updatedToken = accessToken?.let {
                updateToken(it)
            }

            return if (updatedToken != null) {
                // This replaces the existing access_token parameter, like the interceptor does.
                val updatedUrl = response.request.url.newBuilder()
                        .setQueryParameter(QUERY_ACCESS_TOKEN, updatedToken.accessToken)
                        .build()
                response.request.newBuilder().url(updatedUrl).build()
            } else {
                null
            }
        }
    }

    inner class RefreshTokenInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val originalRequest = chain.request()
            val accessToken = AXSSDK.Modules.Managers.cache.accessToken
            val updatedToken = accessToken?.let {
                // Example: a token refreshed 10,800,000 ms ago or earlier is refreshed before
                // sending; one refreshed two hours ago goes out unchanged.
                if (System.currentTimeMillis() - it.refreshedIn >= TOKEN_EXPIRATION_PERIOD)
                    updateToken(it)
                else null
            }

            val updatedRequest = if (updatedToken != null) {
                val updatedUrl = originalRequest.url.newBuilder()
                        .setQueryParameter(QUERY_ACCESS_TOKEN, updatedToken.accessToken)
                        .build()
                originalRequest.newBuilder().url(updatedUrl).build()
            } else null

            // Without a successful refresh the original request is sent unchanged, leaving any
            // rejection to the authenticator.
            return chain.proceed(updatedRequest ?: originalRequest)
        }
    }
}
