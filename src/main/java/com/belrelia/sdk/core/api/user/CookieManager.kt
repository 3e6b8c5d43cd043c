/*
 * Writes one cookie into the WebView cookie store that carries the access and refresh tokens plus
 * the user's name and email. saveTokenToCookie fills a TokenCookie, turns it into JSON,
 * Base64-encodes it and sets it with a fixed domain and path. clear empties the whole store,
 * session cookies included.
 */
package com.belrelia.sdk.core.api.user

import android.util.Base64
import com.belrelia.sdk.core.models.AccessToken
import com.belrelia.sdk.core.models.TokenCookie
import com.belrelia.sdk.core.models.UserPreference
import com.google.gson.Gson
import java.io.UnsupportedEncodingException

class CookieManager {

    companion object {
        private const val COOKIE_USER = "axsid_user"
        private const val COOKIE_TOKEN_TYPE = "axsid"
        private const val COOKIE_DOMAIN = ".cookies.example"
        private const val COOKIE_PATH = "/"
    }

    fun saveTokenToCookie(token:AccessToken, userProfile: UserPreference) {
        val cookie = TokenCookie()
        cookie.axsClientID = 1
        cookie.type = COOKIE_TOKEN_TYPE

        // A null email becomes an empty string.
        cookie.email = userProfile.email.orEmpty()

        cookie.name.firstName = userProfile.firstName
        cookie.name.lastName = userProfile.lastName
        cookie.oauth.accessToken = token.accessToken
        cookie.oauth.refreshToken = token.refreshToken

        // If UTF-8 encoding fails, the cookie is still written, with an empty value.
        val cookieString = try {
            // NO_WRAP keeps the Base64 output on a single line, because line breaks are not
            // allowed in a cookie value.
            Base64.encodeToString(Gson().toJson(cookie).toByteArray(charset("UTF-8")), Base64.NO_WRAP)
        } catch (e: UnsupportedEncodingException) {
            ""
        }

        val cookieBuffer = StringBuilder().apply {
            append(COOKIE_USER).append("=").append(cookieString).append("; Domain=").append(COOKIE_DOMAIN).append("; Path=").append(COOKIE_PATH)
        }
        // The constant domain serves as both the URL argument and the Domain attribute.
        android.webkit.CookieManager.getInstance().setCookie(COOKIE_DOMAIN, cookieBuffer.toString())
    }

    fun clear() {
        android.webkit.CookieManager.getInstance().run {
            // The null callbacks mean the caller is not told when the asynchronous removals
            // finish.
            removeAllCookies(null)
            removeSessionCookies(null)
        }
    }

}
