package com.belrelia.sdk.repositories.user.cookies

/**
 * Holds the web cookies that the SDK's web pages read.
 */
interface CookieProvider {
    fun setCookie(domain: String, cookie: String)
}
