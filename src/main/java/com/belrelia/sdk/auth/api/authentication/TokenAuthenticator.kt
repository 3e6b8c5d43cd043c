package com.belrelia.sdk.auth.api.authentication

import okhttp3.OkHttpClient

/**
 * Renews the signed-in user's access token for a client's requests: [authenticate] gives the
 * client that does it on a 401 (written from its callers, AuthenticatorProvider and its two kinds).
 */
internal interface TokenAuthenticator {
    fun authenticate(client: OkHttpClient): OkHttpClient
}
