/*
 * Supplies an OkHttp authenticator that refreshes the user's token and retries a challenged
 * request once with the new access_token query parameter.
 */
package com.belrelia.sdk.auth.api.authentication

import com.belrelia.sdk.auth.api.UserInteractor
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.shared.models.AXSAccessToken

import kotlinx.coroutines.runBlocking

import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Response

internal class LegacyTokenAuthenticator(
    private val userInteractor: UserInteractor,
) : TokenAuthenticator {
    private val authenticator: Authenticator = Authenticator { _, response ->
        runBlocking {
            // The first challenge has a chain size of 1 and gets one retry; if that retry is
            // challenged too, a size of 2 exceeds the limit and null stops it.
            if (getCallChainSize(response) > MAX_AUTH_ATTEMPTS) return@runBlocking null
            // A failed or empty refresh yields null here, which makes OkHttp give up instead of
            // retrying.
            updateToken().execute().getOrNull()?.accessToken?.let { authToken ->
                response.request
                    .newBuilder()
                    .url(
                        response.request.url
                            .newBuilder()
                            .setQueryParameter("access_token", authToken)
                            .build()
                    )
                    .build()
            }
        }
    }

    override fun authenticate(client: OkHttpClient): OkHttpClient = client.newBuilder().apply {
        authenticator(authenticator)
    }.build()

    /**
     * runCatching turns a failed refresh or a missing token into a failed result, so callers get a
     * failure instead of an exception.
     */
    private fun updateToken() = AXSPendingResult<AXSAccessToken> {
        userInteractor.getUpdatedToken().execute().also {
            // A 400 on token refresh signs the user out
            if (it.isSuccess && it.getOrThrow().code == 400) {
                userInteractor.signOut(it.getOrThrow().error?.message)
            }
        }.runCatching {  this.getOrThrow().token!! }
    }

    private fun getCallChainSize(response: Response): Int =
        response.priorResponse?.run { getCallChainSize(this) + 1 } ?: 1

    companion object {
        /**
         * Max number of attempts to authenticate a request
         */
        private const val MAX_AUTH_ATTEMPTS = 1
    }
}
