/*
 * AccessToken holds an OAuth-style token pair with expiry data, works out when it should be
 * refreshed, and moves the pair in and out of a WebView cookie. saveTokenToCookie serializes a
 * TokenCookie, built from the tokens and UserPreference fields, to Base64 JSON and stores it.
 * updateFromCookie reads that cookie back, adopts a different token pair and then links the user
 * identity. The companion object treats the SDK cache as the single store for the current token,
 * and both refresh paths write the new token there.
 */
package com.belrelia.sdk.core.models

import android.util.Base64
import android.webkit.CookieManager
import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.Callback
import com.belrelia.sdk.core.api.toRequest
import com.belrelia.sdk.core.api.token.RefreshTokenApi
import com.belrelia.sdk.core.events.RequestListener
import com.belrelia.sdk.core.http.exceptions.NetworkException
import com.belrelia.sdk.core.managers.ResourceManager
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSCallback
import com.belrelia.sdk.core.networking.AXSRequest
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import java.io.StringReader
import java.io.UnsupportedEncodingException
import java.net.HttpCookie
import java.util.Date

class AccessToken(): BaseModel() {

    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @SerializedName("expires_in")
    val expiresIn: Number? = 14400

    @SerializedName("scope")
    var scope: String? = "user"

    @SerializedName("token_type")
    var tokenType: String? = "bearer"

    private var expireTimestamp: Number? = null

    var refreshedIn: Long = System.currentTimeMillis()

    var regionId: String? = null

    /**
     * Returns true when fewer than 3600 seconds remain before the expiry, and also when no
     * expiry is known. The expiry is expireTimestamp when set, otherwise refreshedIn plus
     * expiresIn, in seconds. It never returns null.
     */
    fun shouldRefresh(): Boolean? {
        // Starts as true so that a missing expiry (both sources null) still asks for a refresh.
        var canRefresh = true
        val nowTimeStamp: Number = (Date().time) / 1000
        // With refreshedIn at 1,000,000,000,000 ms and expiresIn 14400, expiry is 1,000,014,400 s.
        // If now is 1,000,011,000 s, only 3,400 s remain, under 3,600, so the result is true.
        val expiry: Number? = expireTimestamp ?: expiresIn?.let { refreshedIn / 1000 + it.toLong() }
        expiry?.let {
            // Use 1 hour as threadshold to refresh if calls cannot access using existing token
            if(it.toLong() - nowTimeStamp.toLong() < 3600) {
                canRefresh = true
            } else {
                canRefresh = false
            }
        }
        return canRefresh
    }

    fun saveTokenToCookie() {
        val cookie = TokenCookie()
        cookie.axsClientID = 1
        cookie.type = "axsid"
        // Null preference values become empty strings, so the serialized JSON carries a string
        // rather than null for these fields.
        cookie.email = if(UserPreference.getInstance().email != null){UserPreference.getInstance().email} else {""}
        cookie.name.firstName = if(UserPreference.getInstance().firstName != null){UserPreference.getInstance().firstName} else {""}
        cookie.name.lastName = if(UserPreference.getInstance().lastName != null){UserPreference.getInstance().lastName} else {""}
        cookie.oauth.accessToken = accessToken
        cookie.oauth.refreshToken = refreshToken

        val json = cookie.toJson()
        var encodedJson = ""
        try {
            // NO_WRAP keeps the Base64 output on one line, with no line breaks inside the cookie
            // value.
            encodedJson = Base64.encodeToString(json.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
        } catch (ex: UnsupportedEncodingException) {
        }

        // SetCookie
        val cookie1 = HttpCookie(COOKIE_USER_KEY, encodedJson)
        cookie1.domain = ".ticketing.example"
        cookie1.path = "/"
        // The header-style string is built by hand from name, value, domain and path, and
        // setCookie then stores it for the cookie's domain.
        val cookieString = cookie1.name + "=" + cookie1.value + "; " +
                "Domain=" + cookie1.domain + "; " +
                "Path=" + cookie1.path
        CookieManager.getInstance().setCookie(cookie1.domain, cookieString)
    }

    fun updateFromCookie(url: String) {
        val cookieString = CookieManager.getInstance().getCookie(url)
        if(cookieString != null) {
            // CookieManager returns every cookie for the URL as one "name=value; name=value"
            // string, so it is split into pieces here.
            val keys = cookieString.split(";".toRegex()).dropLastWhile { it.isEmpty() }

            for (key in keys) {
                // A substring match, so the piece may keep its leading space and still be found.
                if (key.contains(COOKIE_USER_KEY)) {
                    // Raw Base64 padding is split off as well. "axsid_user=abc==" splits to
                    // ["axsid_user","abc","",""], the trailing empties are dropped, and value[1]
                    // is "abc".
                    val value = key.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                    var encodeString = value[1]
                    try {
                        // Remove URL-encoded padding
                        encodeString = encodeString.replace("%3D", "")

                        // Decode
                        val body = String(Base64.decode(encodeString, Base64.NO_WRAP), Charsets.UTF_8)

                        // Parse
                        val reader = JsonReader(StringReader(body))
                        // Lenient mode lets Gson accept slightly malformed JSON from the cookie
                        // instead of throwing.
                        reader.setLenient(true)
                        val cookie: TokenCookie = ResourceManager.getInstance().gsonInstance.fromJson(reader, TokenCookie::class.java)

                        // Update AccessToken
                        var oldToken = ""
                        if(accessToken != null) {
                            oldToken = accessToken!!
                        }
                        // The pair is taken only when the cookie has both tokens and its access
                        // token differs from the current one. A matching cookie therefore triggers
                        // no preference fetch or identity link.
                        if (cookie.oauth.accessToken != null && cookie.oauth.accessToken != oldToken && cookie.oauth.refreshToken != null) {
                            this.accessToken = cookie.oauth.accessToken
                            this.refreshToken = cookie.oauth.refreshToken
                            // Preferences are fetched first because linkIdentity needs the userId
                            // that this fetch fills in.
                            UserPreference.getInstance().fetchUserPreferences(object : Callback {
                                override fun onSuccess(response: Any) {
                                    val userId = UserPreference.getInstance().userId
                                    AXSSDK.identity.linkIdentity(userId).executeAsync(UpdateFromCookieOnSuccessCallback())
                                }
                                override fun onFailure(e: Exception) {

                                }
                            })
                        }
                    } catch (ex: Exception) {
                        // Any decoding or parsing failure is caught per cookie piece, and the loop
                        // moves on to the next piece.
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Serves only as the callback for linkIdentity in updateFromCookie, where the result of the
     * link is not used.
     */
    private class UpdateFromCookieOnSuccessCallback: AXSCallback<Void?, AXSApiError> {
        override fun onSuccess(response: Void?, responseCode: Int) {
            // Do nothing, successfully update from cookie
        }

        override fun onError(response: AXSApiError?, responseCode: Int) {
            // Errors are ignored
        }

    }

    companion object {

        private const val COOKIE_USER_KEY = "axsid_user"

        /**
         * Has no backing field: reads and writes go straight to the SDK cache, so every
         * AccessToken instance sees the same current token.
         */
        @JvmStatic
        var currentAccessToken: AccessToken?
            get() = AXSSDK.Modules.Managers.cache.accessToken
        set(value) {
            AXSSDK.Modules.Managers.cache.accessToken = value
        }

        @JvmStatic
        fun clearTokenAndLogout() {
            // Logging out here means only dropping the cached token.
            currentAccessToken = null
        }

        @JvmStatic
        fun refreshAccessTokenAsync(listener: RequestListener<AccessToken>?) {
            // The cached token is read once, before the call is built. With no token, the listener
            // gets onFailure(null) and no request is made.
            val cacheToken = AXSSDK.Modules.Managers.cache.accessToken
            if (cacheToken == null) {
                listener?.onFailure(null)
                return
            }

            val call = AXSCall {
                RefreshTokenApi(AXSSDK.apiDelegate).updateAccessToken(cacheToken.refreshToken!!)
            }

            call.executeAsync(object : AXSCallback<AccessToken, AXSApiError> {
                override fun onSuccess(response: AccessToken, responseCode: Int) {
                    // The cache is updated before the listener runs, so currentAccessToken already
                    // returns the new token inside onSuccess.
                    AXSSDK.Modules.Managers.cache.accessToken = response
                    listener?.onSuccess(response)
                }

                override fun onError(response: AXSApiError?, responseCode: Int) {
                    // The API error body is dropped, and only the response code reaches the
                    // listener, wrapped in a NetworkException.
                    listener?.onFailure(NetworkException(responseCode))
                }

            })
        }

        @JvmStatic
        fun refreshAccessToken(): AXSCall<AccessToken, AXSApiError> {
            // Returns a deferred call, and the cache is read only when that call is executed, not
            // when this method is invoked.
            return AXSCall {
                val cacheToken = AXSSDK.Modules.Managers.cache.accessToken
                if (cacheToken != null) {
                    val call = AXSCall {
                        RefreshTokenApi(AXSSDK.apiDelegate).updateAccessToken(cacheToken.refreshToken!!)
                    }

                    // The inner call runs synchronously inside the outer call, so both run on
                    // whatever thread executes the outer one.
                    val response = call.execute();
                    if (response.data == null) {
                        // A missing body becomes a failed request that carries the API error and
                        // code -1.
                        AXSRequest<AccessToken, AXSApiError>(null, response.error, -1)
                    } else {
                        AXSSDK.Modules.Managers.cache.accessToken = response.data
                        response.toRequest();
                    }
                } else {
                    // With no cached token, callers get an empty AXSApiError and code -1 instead
                    // of a network request.
                    AXSRequest<AccessToken, AXSApiError>(null, AXSApiError(), -1)
                }
            }
        }
    }
}
