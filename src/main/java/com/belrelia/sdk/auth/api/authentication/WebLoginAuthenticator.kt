package com.belrelia.sdk.auth.api.authentication

import okhttp3.OkHttpClient

/**
 * Authenticator used with WebLogin. Currently it does nothing and returns the client unchanged.
 */
internal class WebLoginAuthenticator : TokenAuthenticator {
    /**
     * Adds no authenticator, so 401 responses are returned without a retry.
     */
    override fun authenticate(client: OkHttpClient): OkHttpClient = client
}
